/*
 * Callbacks a list row uses to report taps and long presses on its message.
 */
package com.pririvan.Notice.QuanNotice;

import com.pririvan.model.JMessage;

public interface QuanNoticeItemDelegate {
	void onLongClickItem(JMessage msg);
	void onClickItem(JMessage msg);
}
