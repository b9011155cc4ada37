/*
 * Callback for a finished page load, carrying the whole list so far, this page's count and whether
 * it was a refresh.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import com.pririvan.model.JMessage;

import java.util.List;

public interface OrderCheckedNoticeModelDelegate {
	public void onLoadDatasCompeleteed(List<JMessage> messages, int size, boolean isRefresh);
}
