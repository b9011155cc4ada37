/*
 * Drives the first step of registering or resetting a password. The view reports send-code and
 * next taps, the model does the network work, and the model's callbacks either open the password
 * step or show the error as a toast. The type value travels unchanged from the view through the
 * model's check into the Register2Activity extras, where it chooses between register and reset.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.delegate.network.Register1ModelDelegate;
import com.pririvan.delegate.view.Register1Delegate;
import com.pririvan.doucument.Register1Model;
import com.pririvan.tools.T;
import com.pririvan.view.Register1View;

/**
 * Phone and code step of registering (type 0) or of resetting a password (type 1).
 */
public class Register1Activity extends BaseActivity implements Register1Delegate, Register1ModelDelegate {

    private Register1View mView;
    private Register1Model mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new Register1View(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
        mModel = new Register1Model();
        mModel.setDelegate(this);
    }

    @Override
    public void nextClick(String phone, String code, int type) {
        mModel.checkIdentifyCode(phone, code, type);
    }

    @Override
    public void sendCode(String phone, int type) {
        // Type 1 uses userSendIdentifyCode; every other type, including 0, uses sendIdentifyCode.
        if (type == 1) {
            mModel.userSendIdentifyCode(phone);
        } else {
            mModel.sendIdentifyCode(phone);
        }
    }

    @Override
    public void checkOkCallBack(int type, String phone, String code) {
        // Phone and code are passed on because the next step submits them with the password.
        Intent intent = new Intent(this, Register2Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("identify_code", code);
        startActivity(intent);
    }

    @Override
    public void errorCallBack(String msg) {
        T.ShortToast(msg);
    }
}
