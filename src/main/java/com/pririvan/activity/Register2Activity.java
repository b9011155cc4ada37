/*
 * Submits the password step and reacts to its outcome. pswCallBack shows a progress dialog and
 * picks the model call by type; the model then calls back one of three methods, and each of them
 * dismisses that dialog. Registering ends by opening MainActivity and finishing every activity
 * that AppManager tracks. Resetting finishes only this screen and Register1Activity, so the user
 * lands on whatever lies below them.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.app.AppManager;
import com.pririvan.delegate.network.Register2ModelDelegate;
import com.pririvan.delegate.view.Register2Delegate;
import com.pririvan.dialog.LoadProgressDialog;
import com.pririvan.doucument.Register2Model;
import com.pririvan.tools.T;
import com.pririvan.view.Register2View;

/**
 * Password step: registers (type 0, then opens the home screen) or resets the password (type 1,
 * then returns to the login screen).
 */
public class Register2Activity extends BaseActivity implements Register2Delegate, Register2ModelDelegate {

    private Register2View mView;
    private Register2Model mModel;
    private LoadProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new Register2View(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
        mModel = new Register2Model();
        mModel.setDelegate(this);
        dialog = new LoadProgressDialog(this);
    }

    @Override
    public void pswCallBack(String psw, String phone, String code, int type) {
        // The dialog is shown before the request so it covers the whole call; the callbacks below
        // are what close it.
        dialog.setMessage("提交中...");
        dialog.show();
        if (type == 1) {
            mModel.forgotPwd(psw, phone, code);
        } else {
            mModel.register(psw, phone, code);
        }
    }

    /** Called after the chat login that follows registering, possibly off the main thread. */
    @Override
    public void registerCallBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                T.ShortToast("注册成功");
                startActivity(new Intent(Register2Activity.this, MainActivity.class));
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    public void fotgetPwdCallBack() {
        // Unlike the other two callbacks, this one works on the dialog and toasts directly instead
        // of through runOnUiThread, so it must be called on the main thread.
        dialog.dismiss();
        T.ShortToast("密码已重置，请登录");
        AppManager.getAppManager().finishActivity(Register2Activity.class);
        AppManager.getAppManager().finishActivity(Register1Activity.class);
    }

    @Override
    public void errorCallBack(final String msg) {
        // Errors may arrive off the main thread, so dismissing the dialog and toasting are posted
        // to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                T.ShortToast(msg);
            }
        });
    }
}
