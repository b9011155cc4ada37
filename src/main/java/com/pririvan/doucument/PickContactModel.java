/*
 * Copies the chat helper's friend map into a list and hands it to the delegate synchronously.
 */
package com.pririvan.doucument;

import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.PickContactModelDelegate;
import com.pririvan.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PickContactModel  {
    private List<User> contactors = new ArrayList<User>();
    private PickContactModelDelegate delegate;

    public PickContactModel(PickContactModelDelegate ce) {

        this.delegate = ce;
    }

    public void loadContactors() {
        Map<String,User> friends  = HxChatHelper.getInstance().getModel().getFriends();
        // Cleared on every load so repeated calls don't duplicate entries. A null or empty map
        // yields an empty list, and the same list object is passed to the delegate each time.
        contactors.clear();
        if(friends != null && friends.size()>0){
            getFriendsList(friends);
        }
        if(delegate !=null){
            delegate.onLoadDataCompeleted(contactors);
        }
    }

    private void getFriendsList(Map<String,User> users){
        for(User user : users.values()){
            contactors .add(user);
        }
    }
}
