/*
 * Offers three choices and reports the tapped one as 0, 1 or 2 to the listener given to show(),
 * then dismisses; touches outside the dialog do not close it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.interfaces.ReadChenMsgListener;

public class PicChooseDialog extends Dialog{

    private TextView tvItem1,tvItem2,tvItem3;
    public PicChooseDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_pic_choose);
        tvItem1=(TextView)findViewById(R.id.chlickItem1);
        tvItem2=(TextView)findViewById(R.id.chlickItem2);
        tvItem3=(TextView)findViewById(R.id.chlickItem3);
        tvItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chlickItem1 maps to 0, chlickItem2 to 1 and chlickItem3 to 2; the listener runs
                // before dismiss().
                msgListener.retuenResult(0,false);
                dismiss();
            }
        });
        tvItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgListener.retuenResult(1,false);
                dismiss();
            }
        });
        tvItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgListener.retuenResult(2,false);
                dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    /**
     * Set only by show(ReadChenMsgListener), which is the show path the item handlers rely on.
     */
    private ReadChenMsgListener msgListener=null;

    public void show(ReadChenMsgListener listener){
        msgListener=listener;
        super.show();
    }
}
