/*
 * Results a GroupNotifyModel reports: a loaded page with its size and refresh flag, success, or an
 * error text.
 */
package com.pririvan.Group.GroupNotify;

import com.pririvan.model.AppliedMessage;

import java.util.List;

public interface GroupNotifyModelDelegate {
    public void onLoadDatasCompeleteed(List<AppliedMessage> messages,int size,boolean isRefresh);
    
    public void onSucees();
    public void onError(String msg);
}
