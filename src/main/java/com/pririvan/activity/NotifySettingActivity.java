/*
 * Shows three notification switches. On start the model reads the stored states and hands them
 * back through mLoadLocalState. Each toggle from the view is saved through the model immediately,
 * and model errors appear as toasts.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.network.NotifySettingModelDelegate;
import com.pririvan.delegate.view.NotifySettingViewDelegate;
import com.pririvan.doucument.NotifySettingModel;
import com.pririvan.tools.T;
import com.pririvan.view.NotifySettingView;

/**
 * Message, sound and vibration switches for chat notifications, kept in local preferences.
 */
public class NotifySettingActivity extends BaseActivity implements NotifySettingViewDelegate, NotifySettingModelDelegate {

    private NotifySettingView mView;
    private NotifySettingModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new NotifySettingView(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
        // Created after the view exists, because loadLocalState answers through mLoadLocalState,
        // which writes into mView.
        model = new NotifySettingModel();
        model.setDelegate(this);
        // Sets the switches to their saved states before the user can toggle them.
        model.loadLocalState();
    }

    @Override
    public void onMsgNotifyToggle(boolean bool) {
        // Every toggle is saved immediately, with no separate confirm step.
        model.saveMsgState(bool);
    }

    @Override
    public void onVibrateNotifyToggle(boolean bool) {
        model.saveVibrateState(bool);
    }

    @Override
    public void onSoundedNotifyToggle(boolean bool) {
        model.saveSoundState(bool);
    }

    @Override
    public void mError(String error) {
        T.ShortToast(error);
    }

    /** Arguments in the model's order: message, sound, vibrate. */
    @Override
    public void mLoadLocalState(boolean msg, boolean sound, boolean vibrate) {
        mView.setMsgToggleButtonState(msg);
        mView.setSoundToggleButtonState(sound);
        mView.setVibrateToggleButtonState(vibrate);
    }

    @Override
    public void onClickReturn() {
        finish();
    }
}
