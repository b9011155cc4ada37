// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

public class EMOptions {
    int numberOfMessagesLoaded = 20;

    /** Invitations always reach the contact listener here. */
    public void setAcceptInvitationAlways(boolean value) {
    }

    /** No read or delivery acks travel in this store. */
    public void setRequireAck(boolean value) {
    }

    /**
     * Ignored too, unlike the SDK's delivery-ack switch.
     */
    public void setRequireDeliveryAck(boolean value) {
    }

    public void setNumberOfMessagesLoaded(int count) {
        numberOfMessagesLoaded = count;
    }
}
