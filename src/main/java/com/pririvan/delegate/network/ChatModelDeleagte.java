package com.pririvan.delegate.network;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Results of chat message operations; each result callback receives the message it affected.
 */
public interface ChatModelDeleagte {

    /**
     * The error flag tells that data holds no real load result.
     */
    void onLoadMessageCompeleted(List<EMMessage> data, boolean isError);

    void onSendedCompeleted(EMMessage message);

    void onCopyedMessage(EMMessage message);

    void onRemoveMessage(EMMessage message);

    void onResendedCompeleted(EMMessage message);
}
