/*
 * Settings screen callbacks, one for each entry, plus return; none pass arguments, so the receiver
 * reads any state it needs.
 */
package com.pririvan.delegate.view;

public interface SettingViewDelegate extends BaseViewDelegate {

    void onClickMotifyPhotoEvent();
    void onClickMotifyPasswordEvent();
    void onClickNotifyEvent();
    void onClickClearCacheEvent();
    void onClickAboutCommpanyEvent();
    void onClickLogoutEvent();
}
