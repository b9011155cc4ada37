/*
 * Bridges the chat SDK's group callbacks to ChatDelegate. Each event is passed on with its
 * arguments unchanged. The user-removed and group-destroyed events go to the delegate's
 * onUserRemovedGroup and onGroupDestroy.
 */
package com.pririvan.chat;

import com.hyphenate.EMGroupChangeListener;
import com.pririvan.delegate.network.ChatDelegate;

/**
 * Relays group events to the delegate; with a null delegate the events are dropped.
 */
public class MyGroupChangeListener implements EMGroupChangeListener {
    /**
     * Fixed at construction with no setter, so one listener always reports to the same delegate.
     */
    private ChatDelegate delegate ;

    public MyGroupChangeListener(ChatDelegate delegate){
        this.delegate = delegate ;
    }

    @Override
    public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
        if(delegate != null){
            delegate.onApplicationReceived(groupId, groupName, applyer, reason);
        }
    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        if(delegate != null){
            delegate.onApplicationAccept(groupId, groupName, accepter);
        }
    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        if(delegate != null){
            delegate.onApplicationDeclined(groupId, groupName, decliner, reason);
        }
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        // Only the group id and name are passed on; the delegate decides what to clear.
        if(delegate != null){
            delegate.onUserRemovedGroup(groupId, groupName);
        }
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        if(delegate != null){
            delegate.onGroupDestroy(groupId, groupName);
        }
    }
}
