/*
 * Shows an order tip with optional caller text and closes when the user touches outside it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pririvan.R;

public class OrderTipDialog extends Dialog{

    private TextView tvDesc;
    public OrderTipDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_order_tips);
        tvDesc=(TextView)findViewById(R.id.tv_desc);
        setCanceledOnTouchOutside(true);
    }

    public void show(String desc) {
        // A null desc keeps the text already in the view, from the layout or from the previous
        // show.
        if (desc != null) {
            tvDesc.setText(desc);
        }
        super.show();
    }
}
