/*
 * Shows the same layout as the pay-success tip, with no close behavior of its own beyond the base
 * Dialog.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.pririvan.R;

/**
 * 注册成功Dialog
 */
public class RegistrationSuccessDialog extends Dialog {

    public RegistrationSuccessDialog(Context context) {
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_pay_success_tips);

        // The empty click handler takes taps on rl_pay so they do nothing.
        findViewById(R.id.rl_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });
    }
}
