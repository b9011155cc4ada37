/*
 * Builds the change-password screen from its layout and exposes the current text of its three
 * password fields through getters. Taps on the return area and the confirm area go to a
 * ChangePasswordViewDelegate, which can read the entered values through those getters. The view
 * itself does no validation or comparison of the fields.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.ChangePasswordViewDelegate;
import com.pririvan.util.UIutils;

public class ChangePasswordView {
    private View view;
    private ChangePasswordViewDelegate delegate;
    private EditText pswEd;
    private EditText psw2Ed;
    private EditText psw3Ed;

    /**
     * act is final because the confirm listener captures it to hide the soft keyboard.
     */
    public ChangePasswordView(final Activity act) {
        view = View.inflate(act, R.layout.activity_change_password_activity,
                null);
        View headView = view.findViewById(R.id.head_top);
        TextView titleTv = (TextView) headView.findViewById(R.id.tv_title);
        titleTv.setText("修改密码");
        headView.findViewById(R.id.rl_return).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.onClickReturn();
                        }
                    }
                });
        // The three fields are looked up in the whole inflated layout, not inside the header.
        pswEd = (EditText) view.findViewById(R.id.psd_et);
        psw2Ed = (EditText) view.findViewById(R.id.psd2_et);
        psw3Ed = (EditText) view.findViewById(R.id.psd3_et);
        view.findViewById(R.id.rl_true).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //隐藏软键盘
                        UIutils.dismissKeyBoard(act);
                        // The keyboard is dismissed before the delegate runs, and also when no
                        // delegate is set.
                        if (delegate != null) {
                            delegate.onClickChangePasswordEvent();
                        }
                    }
                });
    }

    public View getView() {
        return view;
    }

    public void setDelegate(ChangePasswordViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the text exactly as typed, with no trimming, and an empty string for an empty field.
     */
    public String getPswEtValue() {
        return pswEd.getText().toString();
    }

    public String getPswEt2Value() {
        return psw2Ed.getText().toString();
    }

    public String getPswEt3Value() {
        return psw3Ed.getText().toString();
    }
}
