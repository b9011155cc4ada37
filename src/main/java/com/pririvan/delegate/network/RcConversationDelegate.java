package com.pririvan.delegate.network;

import com.pririvan.model.RcConversation;

import java.util.List;

public interface RcConversationDelegate {

    /**
     * Paged conversation load; isRefresh marks the first page, and size is the number of
     * conversations that page returned.
     */
    void onLoadConversationCompleted(List<RcConversation> data, boolean isRefresh, int size);

    void onRemoveConversationCompleted(boolean success, String msg);

    /**
     * Removing one conversation and removing all of them report through separate callbacks.
     */
    void onRemoveAllConversationCompleted(boolean success, String msg);
}
