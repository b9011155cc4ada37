/*
 * Notification settings screen: each toggle reports its new on/off state, alongside the inherited
 * return callback.
 */
package com.pririvan.delegate.view;

public interface NotifySettingViewDelegate extends BaseViewDelegate {

    void onMsgNotifyToggle(boolean bool);

    void onVibrateNotifyToggle(boolean bool);

    void onSoundedNotifyToggle(boolean bool);
}
