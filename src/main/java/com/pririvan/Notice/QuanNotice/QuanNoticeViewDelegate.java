/*
 * Callback the list view uses to report a tap on its return control.
 */
package com.pririvan.Notice.QuanNotice;

public interface QuanNoticeViewDelegate{
	void onClickReturn();

}
