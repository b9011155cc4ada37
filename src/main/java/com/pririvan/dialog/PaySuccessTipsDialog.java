/*
 * Shows the fixed pay-success layout in dialogStyle2, with no behavior beyond the base Dialog.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pririvan.R;

public class PaySuccessTipsDialog extends Dialog{

    public PaySuccessTipsDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_pay_success_tips);
    }
}
