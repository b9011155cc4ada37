package com.pririvan.delegate.network;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Results of chat message operations; each result callback receives the message it affected.
 */
public interface ChatModelDeleagte {

    /**
     * The success flag tells whether data holds a real load result.
     */
    void onLoadMessageCompeleted(List<EMMessage> data, boolean success);

    void onSendedCompeleted(EMMessage message);

    void onCopyedMessage(EMMessage message);

    void onRemoveMessage(EMMessage message);

    void onResendedCompeleted(EMMessage message);
}
