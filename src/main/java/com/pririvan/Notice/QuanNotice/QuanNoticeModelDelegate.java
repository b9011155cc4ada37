/*
 * Delivers the loaded messages, this page's count, and whether page 0 loaded.
 */
package com.pririvan.Notice.QuanNotice;

import com.pririvan.model.JMessage;

import java.util.List;

public interface QuanNoticeModelDelegate {
	void onLoadDatasCompeleteed(List<JMessage> datas, int size, boolean isRefresh);

}
