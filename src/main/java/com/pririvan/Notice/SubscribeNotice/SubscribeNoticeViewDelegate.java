/*
 * Callback the view fires when the header's return button is tapped.
 */
package com.pririvan.Notice.SubscribeNotice;

public interface SubscribeNoticeViewDelegate {

    void onClickReturn();
}
