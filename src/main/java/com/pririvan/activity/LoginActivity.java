/*
 * Login screen that links LoginView and LoginModel. The view reports an account and a password
 * string through loginClick. The activity then shows a progress dialog, stores the account as the
 * phone number in MyApp, and sends both to the model. The model answers through loginCallBack,
 * which dismisses the dialog. On success it toasts, starts MainActivity and has AppManager finish
 * its activities; on failure it toasts the message carried in data.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.app.AppManager;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.LoginModelDelegate;
import com.pririvan.delegate.view.LoginViewDelegate;
import com.pririvan.dialog.LoadProgressDialog;
import com.pririvan.doucument.LoginModel;
import com.pririvan.tools.T;
import com.pririvan.view.LoginView;

public class LoginActivity extends BaseActivity implements LoginViewDelegate, LoginModelDelegate {

    private LoginView loginView;        //view层
    private LoginModel mModel;          //登陆网络模型
    private LoadProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginView = new LoginView(this);
        loginView.setDelegate(this);
        mModel = new LoginModel();
        mModel.setDelegate(this);
        setContentView(loginView.getLoginView());
        dialog = new LoadProgressDialog(this);
    }

    /**
     * 登陆按钮点击接口回调
     */
    @Override
    public void loginClick(String account, String MD5password) {
        // The dialog stays up until loginCallBack dismisses it on either outcome.
        dialog.setMessage("登录中...");
        dialog.show();

        // The account is stored before the result is known, so it is kept even if login fails.
        MyApp.getInstance().savePhoneNum(account);
        mModel.commitLogin(account, MD5password);
    }

    /**
     * 登陆网络请求回调
     *
     * @param isError : false 代表登陆成功， true 代表登陆失败
     */
    @Override
    public void loginCallBack(Object data, boolean isError) {
        // runOnUiThread posts each toast to the main thread when the callback arrives on another
        // thread, and runs it at once otherwise.
        dialog.dismiss();
        if (!isError) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.ShortToast("登录成功");
                }
            });
            /** 跳转到登陆成功界面 */
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity is started before AppManager finishes the activities.
            startActivityForResult(intent, 1);
            AppManager.getAppManager().finishAllActivity();

        } else {
            /** 登录失败的回调信息 */

            final String msg = (String) data;
            // On failure, data must be a String, because it is cast to one and shown as the toast
            // text.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    T.ShortToast(msg);
                }
            });
        }
    }
}
