/*
 * Main screen menu callbacks, one for each entry, plus logout; only the profile entry passes an
 * argument, an int mode.
 */
package com.pririvan.delegate.view;

public interface MainViewDelegate {

    void onClickSettingEvent();
    void onClickPublishPostEvent();
    void onClickMsgBtnEvent();
    void onClickProfileEvent(int mode);
    void onClickHelperEvent();
    void onClickMyOrderEvent();
    void onClickMyPostEvent();
    void onClickCollectPostEvent();
    void onClickReplyEvent();
    void vLoginOut();

}
