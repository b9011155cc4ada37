/*
 * Turns chat-event broadcasts into ChatDelegate callbacks: the int "code" extra selects the event,
 * and that branch reads the string extras the event carries and forwards them to delegate if one
 * is set. Contact events carry username, plus reason for invites; group events carry groupId and
 * groupName, plus applyer, decliner, accepter or reason as needed.
 */
package com.pririvan.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pririvan.delegate.network.ChatDelegate;

public class ChatBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action string for the receiver; onReceive never checks the intent's action, only its code
     * extra.
     */
    public static final String ACTION = "com.readchen.chat_message" ;
    /**
     * Event codes sent in the "code" extra; contact events use 101 to 103 and group events 104 to
     * 108.
     */
    public static final int CONTACTED_AGREE = 101 ;
    public static final int CONTACTED_REFUSE = 102 ;
    public static final int CONTACTED_INVITED = 103 ;
    public static final int GEOUP_RECEIVED= 104 ;
    public static final int GROUP_DECLINED= 105 ;
    public static final int GROUP_ACCEPTED= 106 ;
    public static final int GROUP_REMOVE_MEMBER= 107 ;
    public static final int GROUP_DESTROY = 108 ;

    /**
     * Public and assigned after construction; while it is null every event is still parsed but
     * then dropped.
     */
    public ChatDelegate delegate ;

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent without a code extra yields -1, which matches no branch, so the intent is
        // ignored.
        int code = intent.getIntExtra("code",-1);
        if(code == CONTACTED_AGREE){
            String username = intent.getStringExtra("username");
            if(delegate != null){
                delegate.onAgreedContactor(username);
            }
        }else if(code == CONTACTED_REFUSE){
            String username = intent.getStringExtra("username");
            if(delegate != null){
                delegate.onRefusedContactor(username);
            }
        }else if(code == CONTACTED_INVITED){
            String username = intent.getStringExtra("username");
            String reason = intent.getStringExtra("reason");
            if(delegate != null){
                delegate.onContactInvited(username,reason);
            }
        }else if(code == GEOUP_RECEIVED){
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            // getStringExtra returns null for a missing extra, and that null is passed to the
            // delegate unchanged.
            String applyer = intent.getStringExtra("applyer");
            String reason = intent.getStringExtra("reason");

            if(delegate != null){
                delegate.onApplicationReceived(groupId,groupName,applyer,reason);
            }

        }else if(code == GROUP_DECLINED){
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            String decliner = intent.getStringExtra("decliner");
            String reason = intent.getStringExtra("reason");

            if(delegate != null){
                delegate.onApplicationDeclined(groupId,groupName,decliner,reason);
            }
        }else if(code == GROUP_ACCEPTED){
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            String accepter = intent.getStringExtra("accepter");

            if(delegate != null){
                delegate.onApplicationAccept(groupId,groupName,accepter);
            }
        }else if(code == GROUP_REMOVE_MEMBER){
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");

            if(delegate != null){
                delegate.onUserRemovedGroup(groupId,groupName);
            }
        }else if(code == GROUP_DESTROY){
            String groupId = intent.getStringExtra("groupId");
            String groupName = intent.getStringExtra("groupName");
            if(delegate != null){
                delegate.onGroupDestroy(groupId,groupName);
            }
        }


    }
}
