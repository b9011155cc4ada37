/*
 * First step of changing the phone number: checks the current password and, once ModifyPhoneModel
 * reports success through onNetWorkComplete, opens ModifyPhone2Activity. This screen stays open
 * underneath, so step two can close both screens when the change succeeds.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririvan.delegate.network.ModifyPhoneDelegate;
import com.pririvan.delegate.view.ModifyPhone1ViewDelegate;
import com.pririvan.doucument.ModifyPhoneModel;
import com.pririvan.tools.MD5Util;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.view.ModifyPhone1View;

public class ModifyPhone1Activity extends BaseActivity implements ModifyPhone1ViewDelegate,ModifyPhoneDelegate{

    ModifyPhone1View modifyPhone1View;
    private ModifyPhoneModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        modifyPhone1View = new ModifyPhone1View(this);
        View view = modifyPhone1View.getView();
        setContentView(view);
        modifyPhone1View.setDelegate(this);

        model = new ModifyPhoneModel(this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClickNextStep() {
        String psw = modifyPhone1View.getPswEtValue();
        // An empty password only shows a toast. Otherwise the model receives the result of
        // MD5Util.get32MD5 instead of the typed text.
        if(StringUtils.isEmpty(psw)){
            T.ShortToast("请输入密码");
        }else {
            model.validateOldPassword(MD5Util.get32MD5(psw));
        }
    }

    @Override
    public void onClickReturn() {
        finish();
    }

    @Override
    public void onNetWorkComplete(boolean isError, String msg) {
        // On success the next step starts with request code 1. On failure the model's message is
        // shown as a toast.
        if(!isError){
            Intent intent = new Intent();
            intent.setClass(this,ModifyPhone2Activity.class);
            startActivityForResult(intent,1);
        }else{
            T.ShortToast(msg);
        }
    }

    @Override
    public void onCompleteSendCode(boolean isError, String msg) {

    }
}
