/*
 * Checks the three password fields in order and hashes both passwords with MD5Util.get32MD5. It
 * then passes the hashes, with the current account, to ChangePasswordModel. The model's completion
 * callback either stores the new hash in MyApp and closes the screen, or shows the returned
 * message.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.BaseNetworkDelegate;
import com.pririvan.delegate.view.ChangePasswordViewDelegate;
import com.pririvan.doucument.ChangePasswordModel;
import com.pririvan.tools.MD5Util;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.view.ChangePasswordView;

/**
 * Changes the password: old password, new password and its repetition; only MD5 values are sent.
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordViewDelegate, BaseNetworkDelegate {

    private ChangePasswordView mView;
    private ChangePasswordModel model;
    /**
     * Set only when a request is sent and read in onNetWorkComplete, so it holds the hash of the
     * last submitted new password.
     */
    private String newPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ChangePasswordView(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
        model = new ChangePasswordModel(this);
    }

    @Override
    public void onClickChangePasswordEvent() {
        String oldPsw = mView.getPswEtValue();
        String psw = mView.getPswEt2Value();
        String psw2 = mView.getPswEt3Value();
        // The checks stop at the first failure. For example, a filled old password and a new one
        // of "abc12" shows the length toast even if the repetition also differs.
        if (StringUtils.isEmpty(oldPsw)) {
            T.ShortToast("请输入原密码");
        } else if (StringUtils.isEmpty(psw) || psw.length() < 6) {
            T.ShortToast("新密码至少为6位");
        } else if (!psw.equals(psw2)) {
            T.ShortToast("两次输入的新密码不一致");
        } else {
            // Kept in a field because the completion callback receives only a flag and a message,
            // not the request values.
            newPsw = MD5Util.get32MD5(psw);
            model.changePassword(MyApp.getInstance().getAccount(), MD5Util.get32MD5(oldPsw), newPsw);
        }
    }

    @Override
    public void onNetWorkComplete(boolean isError, String msg) {
        if (!isError) {
            // The cached password is the one used for the next automatic login.
            MyApp.getInstance().setPassword(newPsw);
            T.ShortToast("修改密码成功");
            finish();
        } else {
            T.ShortToast(msg);
        }
    }

    @Override
    public void onClickReturn() {
        finish();
    }
}
