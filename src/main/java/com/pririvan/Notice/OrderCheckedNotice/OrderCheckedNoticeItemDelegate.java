/*
 * Callbacks a notice row fires for taps, long presses and its reason button.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import com.pririvan.model.JMessage;

public interface OrderCheckedNoticeItemDelegate {
	public void onClickItem(JMessage msg);
	public void onLongClickItem(JMessage msg);
	public void onViewReason(JMessage msg);
}
