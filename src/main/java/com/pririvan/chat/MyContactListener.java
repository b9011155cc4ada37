/*
 * Adapts the Hyphenate contact listener to the app. Added and deleted contacts update the friend
 * map kept by HxChatHelper's model. Invitations, agreements and refusals are forwarded to the
 * ChatDelegate given at construction, if it is not null.
 */
package com.pririvan.chat;

import com.hyphenate.EMContactListener;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.UserMsgManager;

import java.util.Map;

public class MyContactListener implements EMContactListener {

    private ChatDelegate delegate ;

    public MyContactListener(ChatDelegate delegate){
        this.delegate = delegate ;
    }

    @Override
    public void onContactAdded(String username) {
        Map<String, User> strangerList = HxChatHelper.getInstance().getModel().getFriends();
        // Only a username not already in the friend map triggers a profile lookup; a null map
        // skips the lookup entirely.
        if (strangerList != null && !strangerList.containsKey(username)){
            UserMsgManager.getInfo(username, new ReadChenMsgListener() {
                @Override
                public void retuenResult(Object object, boolean isError) {
                    User user = (User)object ;

                    // addFriend runs inside the callback, so the friend appears in the model only
                    // after UserMsgManager returns the profile.
                    HxChatHelper.getInstance().getModel().addFriend(user);
                }
            });
        }
    }

    @Override
    public void onContactDeleted(String username) {
        HxChatHelper.getInstance().getModel().removeFriend(username);
    }

    @Override
    public void onContactInvited(String username, String reason) {
        if(delegate != null){
            delegate.onContactInvited(username,reason);
        }
    }

    @Override
    public void onContactAgreed(String username) {
        if(delegate != null){
            delegate.onAgreedContactor(username);
        }
    }

    @Override
    public void onContactRefused(String username) {
        if(delegate != null){
            delegate.onRefusedContactor(username);
        }
    }
}
