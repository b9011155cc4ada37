/*
 * Conversation list screen requests: removing a conversation along with its position and an int
 * id, jumping to friends, groups or a chat, paged loading, and avatar taps.
 */
package com.pririvan.delegate.view;

import com.pririvan.model.Contactor;
import com.pririvan.model.RcConversation;

public interface MessageViewDelegate extends BaseViewDelegate {

    void vRemoveConversions(RcConversation item, int position, int id);

    void jumpToFriendView();

    void jumpToGroupView();

    void loadMessageData(int page, int pageSize);

    void jumpToConversation(RcConversation item);
    void onClickHeadIcon(Contactor item);
}
