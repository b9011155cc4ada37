/*
 * Callback receiving the full loaded list, the size of the last fetched page, and whether that
 * load was a refresh.
 */
package com.pririvan.Notice.SubscribeNotice;

import com.pririvan.model.JMessage;

import java.util.List;

public interface SubscribeNoticeModelDelegate {

    void onLoadDatasCompeleteed(List<JMessage> messages, int size, boolean isRefresh);
}
