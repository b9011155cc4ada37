/*
 * Lets the user pick a province and city with a CityPicker: the ok label reads both into a
 * two-element array, passes it to the listener given to show() and dismisses, while a tap on
 * rootView dismisses without reporting.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pririvan.R;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.widgets.CityPicker;

public class SelectCityDialog extends Dialog {

    private ReadChenMsgListener listener;
    /**
     * Index 0 holds the province and index 1 the city; the same array instance is filled and
     * passed on every ok tap, so a later tap overwrites what an earlier receiver holds.
     */
    private String[] city=new String[2];
    private CityPicker citypicker;

    public SelectCityDialog(Context context) {
        super(context, R.style.dialogStyle3);
        setContentView(R.layout.dialog_select_city);
        citypicker = (CityPicker)findViewById(R.id.citypicker);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                city[0]=citypicker.getProVince();
                city[1]=citypicker.getCity();

                if(listener!=null){
                    listener.retuenResult(city,false);
                }
                dismiss();
            }
        });
        findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(ReadChenMsgListener msgListener){
        listener=msgListener;
        super.show();
    }

}
