package com.pririvan.delegate.network;

import com.pririvan.model.RcConversation;

import java.util.List;

public interface RcConversationDelegate {

    /**
     * Paged conversation load; pageNumber identifies which page the result belongs to.
     */
    void onLoadConversationCompleted(List<RcConversation> data, boolean success, int pageNumber);

    void onRemoveConversationCompleted(boolean success, String msg);

    /**
     * Removing one conversation and removing all of them report through separate callbacks.
     */
    void onRemoveAllConversationCompleted(boolean success, String msg);
}
