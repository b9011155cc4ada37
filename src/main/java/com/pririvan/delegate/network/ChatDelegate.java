/*
 * Callbacks that relay chat-service events to the screen: contact invitations and replies, removal
 * from or dissolution of a group, join requests and their outcome, message acknowledgements and
 * changes, new messages, and connection loss or recovery.
 */
package com.pririvan.delegate.network;

import com.hyphenate.chat.EMMessage;

public interface ChatDelegate {

    void onContactInvited(String username, String reason);

    void onAgreedContactor(String username);

    void onRefusedContactor(String username);

    void onUserRemovedGroup(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);

    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    /**
     * The acknowledgement and change callbacks carry no data, so the receiver has to reload
     * whatever it shows.
     */
    void onMessageReadAckReceived();

    void onMessageDeliveryAckReceived();

    void onMessageChanged();

    void onNewMessage(EMMessage message);

    void onDisconnected(int errorCode);

    void onConnected();
}
