/*
 * Callback the list screen fires when its return button is tapped.
 */
package com.pririvan.Notice.OrderCheckedNotice;

public interface OrderCheckedNoticeViewDelegate {
	public void onClickReturn();
}
