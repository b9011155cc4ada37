/*
 * Conversation row callbacks: taps and long presses pass the RcConversation, avatar taps a
 * Contactor.
 */
package com.pririvan.delegate.view;

import com.pririvan.model.Contactor;
import com.pririvan.model.RcConversation;

public interface MessageItemViewDelegate {
    void onLongClickItem(RcConversation item);

    void onClickItem(RcConversation item);

    void onClickHeadIcon(Contactor item);
}
