/*
 * Chat row tap callbacks: avatar taps give a user id, the others give the EMMessage itself.
 */
package com.pririvan.delegate.items;

import com.hyphenate.chat.EMMessage;

public interface ChatMessageItemDelegate {

    void onClickHeadIcon(String userId);

    void onClickResend(EMMessage message);

    void onClickItem(EMMessage message);

    void onLongClickItem(EMMessage message);
}
