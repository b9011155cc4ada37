/*
 * Second step of changing the phone number: requests a verification code for the entered phone,
 * then submits the phone and code to ModifyPhoneModel. Code requests report back through
 * onCompleteSendCode, and the change itself through onNetWorkComplete. On success,
 * onNetWorkComplete updates the cached user and closes both this screen and ModifyPhone1Activity.
 */
package com.pririvan.activity;

import android.os.Bundle;
import android.view.View;

import com.pririvan.app.AppManager;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.ModifyPhoneDelegate;
import com.pririvan.delegate.view.ModifyPhone2ViewDelegate;
import com.pririvan.doucument.ModifyPhoneModel;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.view.ModifyPhone2View;

public class ModifyPhone2Activity extends BaseActivity implements ModifyPhone2ViewDelegate,ModifyPhoneDelegate{

    ModifyPhone2View modifyPhone2View;


    private ModifyPhoneModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        modifyPhone2View = new ModifyPhone2View(this);
        View view = modifyPhone2View.getView();
        setContentView(view);
        modifyPhone2View.setDelegate(this);

        model = new ModifyPhoneModel(this);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClickSure() {
        String account = modifyPhone2View.getPhoneEtValue();
        String code = modifyPhone2View.getCodeEtValue();
        // Only the code is checked for emptiness here; the phone number goes to the model as
        // typed.
        if(StringUtils.isEmpty(code)){
            T.ShortToast("请输入验证码");
        }else{
            model.modifyPhone(account,code);
        }
    }

    @Override
    public void onClickGetCode() {
        String phone = modifyPhone2View.getPhoneEtValue();
        // An empty phone number blocks the code request with a toast.
        if(StringUtils.isEmpty(phone)){
            T.ShortToast("请输入手机号");
        }else{
            model.getPhoneCode(phone);
        }
    }

    @Override
    public void onClickReturn() {
        finish();
    }

    @Override
    public void onNetWorkComplete(boolean isError, String msg) {
        if(!isError){
            // The new number is read from the input field again at this point instead of being
            // kept from the request. It is copied into the cached user and saved through
            // setUserAche, and then both step activities are finished through AppManager.
            User user = MyApp.getInstance().getUser_2();
            user.setM_TEL(modifyPhone2View.getPhoneEtValue());
            MyApp.getInstance().setUserAche(user);
            AppManager.getAppManager().finishActivity(ModifyPhone2Activity.class);
            AppManager.getAppManager().finishActivity(ModifyPhone1Activity.class);
            T.ShortToast("修改手机成功");

        }else{
            T.ShortToast(msg);
        }
    }

    @Override
    public void onCompleteSendCode(boolean isError, String msg) {
        // On success a fixed confirmation toast is shown; on failure, the model's message.
        if(!isError){
            T.ShortToast("已发送验证码");
        }else{
            T.ShortToast(msg);
        }
    }
}
