/*
 * Relays Hyphenate message events to the app. Each received message goes to HxChatHelper's
 * notifier and then to the ChatDelegate. Read, delivery and change events reach the delegate only
 * as bare signals.
 */
package com.pririvan.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;

import java.util.List;

public class MyMessageListener implements EMMessageListener {

    private ChatDelegate delegate ;
    public MyMessageListener(ChatDelegate delegate){
        this.delegate = delegate ;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            // The notifier sees every received message even when no delegate is set.
            HxChatHelper.getInstance().getNotifier().onNewMsg(message);
            if(this.delegate != null){
                this.delegate.onNewMessage(message);
            }
        }
    }

    /**
     * Command messages are consumed here with no effect.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        // The acknowledged messages are not passed on; the delegate learns only that an
        // acknowledgement arrived.
        if(this.delegate != null){
            this.delegate.onMessageReadAckReceived();
        }
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        if(this.delegate != null){
            this.delegate.onMessageDeliveryAckReceived();
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if(this.delegate != null){
            this.delegate.onMessageChanged();
        }
    }
}
