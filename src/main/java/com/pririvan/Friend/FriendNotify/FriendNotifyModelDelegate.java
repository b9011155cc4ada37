/*
 * Callbacks from the model: the loaded list, with this page's count and whether it was a refresh,
 * and the outcome of agree or refuse.
 */
package com.pririvan.Friend.FriendNotify;

import com.pririvan.model.AppliedMessage;

import java.util.List;

public interface FriendNotifyModelDelegate {
    void onLoadDatasCompeleteed(List<AppliedMessage> messages, int size, boolean isRefresh);
    void onSucees();
    void onError(String msg);
}
