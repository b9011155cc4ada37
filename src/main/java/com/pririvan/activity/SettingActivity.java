/*
 * Maps each settings row reported by SettingView to an action. Most rows start another screen
 * through open, and clearing the cache acts at once. Logout goes through the view's dialog when
 * tv_logout is tapped. The sign-out then asks MyApp to leave the chat service and clears stored
 * user info only from the success callback.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.SettingViewDelegate;
import com.pririvan.tools.T;
import com.pririvan.view.SettingView;

/**
 * Settings menu: routes to the phone, password, notification and about screens, clears the image
 * cache and logs out.
 */
public class SettingActivity extends BaseActivity implements SettingViewDelegate {

    private SettingView settingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingView = new SettingView(this);
        settingView.setDelegate(this);
        setContentView(settingView.getView());
        // Tapping tv_logout only asks the view to show its dialog; nothing is signed out at this
        // point.
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingView.showDialog();
            }
        });
    }

    /**
     * All screens opened from settings share request code 1.
     */
    private void open(Class<?> cls) {
        startActivityForResult(new Intent(this, cls), 1);
    }

    @Override
    public void onClickMotifyPhotoEvent() {
        open(ModifyPhone1Activity.class);
    }

    @Override
    public void onClickMotifyPasswordEvent() {
        open(ChangePasswordActivity.class);
    }

    @Override
    public void onClickNotifyEvent() {
        open(NotifySettingActivity.class);
    }

    @Override
    public void onClickClearCacheEvent() {
        // Clearing happens synchronously here, before the toast confirms it.
        MyApp.getInstance().clearUserCache();
        T.ShortToast("缓存已清除");
    }

    @Override
    public void onClickAboutCommpanyEvent() {
        open(AboutCompanyActivity.class);
    }

    @Override
    public void onClickLogoutEvent() {
        // As in MainActivity: local user data is cleared only after the chat logout succeeds.
        MyApp.getInstance().loginOut(new EMCallBack() {
            @Override
            public void onSuccess() {
                MyApp.getInstance().clearUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public void onClickReturn() {
        finish();
    }
}
