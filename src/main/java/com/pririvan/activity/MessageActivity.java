/*
 * Shows the conversation list. MessageView draws it and asks for pages, ConversationModel loads
 * and removes conversations and hands pages back through RcConversationDelegate, and chat events
 * from the model listener and ChatBroadcastReceiver trigger a refresh. Tapping a conversation
 * routes by its message type to a chat or notice screen, each started with request code 1 so its
 * result can trigger another refresh. Leaving by the back key or the return button always finishes
 * with result code 1 and "activityClass" set to "MessageActivity", which MainActivity uses to
 * re-check its unread badge.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.hyphenate.chat.EMMessage;
import com.pririvan.Friend.FriendNotify.FriendNotifyController;
import com.pririvan.Group.GroupMyGroup.GroupMyGroupController;
import com.pririvan.Group.GroupNotify.GroupNotifyController;
import com.pririvan.Notice.OrderCheckedNotice.OrderCheckedNoticeController;
import com.pririvan.Notice.QuanNotice.QuanNoticeController;
import com.pririvan.Notice.SubscribeNotice.SubscribeNoticeController;
import com.pririvan.chat.ChatBroadcastReceiver;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.delegate.network.RcConversationDelegate;
import com.pririvan.delegate.view.MessageViewDelegate;
import com.pririvan.doucument.ConversationModel;
import com.pririvan.model.Contactor;
import com.pririvan.model.RcConversation;
import com.pririvan.view.MessageView;

import java.util.List;

public class MessageActivity extends BaseActivity implements MessageViewDelegate, RcConversationDelegate, ChatDelegate {

    private ConversationModel model;

    private MessageView messageView;
    private ChatBroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = new MessageView(this);
        // The view object itself is the content view. initView runs only after the delegate and
        // the model both exist, so any data request it makes has a target.
        setContentView(messageView);
        messageView.setDelegate(this);

        model = new ConversationModel(this);
        model.setDelegate(this);

        messageView.initView();

        broadcastReceiver = new ChatBroadcastReceiver();
        broadcastReceiver.delegate = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unlike MainActivity, the list is also refreshed on every resume, so changes made while
        // another screen was on top appear even without a result.
        model.addMessageListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.readchen.chat_message");
        registerReceiver(broadcastReceiver, filter);
        messageView.refreshConversations();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches what onResume attached, so chat events stop reaching this screen once it is
        // stopped.
        model.removeMessageListener();
        unregisterReceiver(broadcastReceiver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void jumpToFriendView() {
        Intent intent = new Intent();
        intent.setClass(MessageActivity.this, PickContactActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void jumpToGroupView() {
        Intent intent = new Intent();
        intent.setClass(this, GroupMyGroupController.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 counts. Chat, friend-notify and group-notify screens always trigger a
        // refresh. GroupMyGroupController triggers one only when its "refresh" flag is true. Any
        // other class name causes no refresh here, though onResume still refreshes.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String actionClassName = bundle.getString("activityClass");
                if (actionClassName.equals("ChatActivity")) {
                    messageView.refreshConversations();
                } else if (actionClassName.equals("FriendNotifyController")) {
                    messageView.refreshConversations();
                } else if (actionClassName.equals("GroupNotifyController")) {
                    messageView.refreshConversations();
                } else if (actionClassName.equals("GroupMyGroupController")) {
                    boolean isRefresh = bundle.getBoolean("refresh");
                    if (isRefresh) {
                        messageView.refreshConversations();
                    }
                }
            }
        }

    }

    @Override
    public void jumpToConversation(RcConversation conversation) {
        // Types 1 and 2 open ChatActivity with chatType equal to the type, plus the peer id, head
        // icon and name. Types 3 to 7 open a notify or notice screen with only the conversation's
        // id; for example, msgType 4 with id 12 opens GroupNotifyController with extra id=12. Any
        // other type, or a null conversation, does nothing.
        if (conversation != null) {
            int type = conversation.getMsgType();
            if (type == 1) {
                Intent intent = new Intent();
                intent.setClass(this, ChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("toChatUsername", conversation.getFromId());
                intent.putExtra("toChatHeadIcon", conversation.getHeadIcon());
                intent.putExtra("toChatNickName", conversation.getName());
                startActivityForResult(intent, 1);
            } else if (type == 2) {
                Intent intent = new Intent();
                intent.setClass(this, ChatActivity.class);
                intent.putExtra("chatType", 2);
                intent.putExtra("toChatUsername", conversation.getFromId());
                intent.putExtra("toChatHeadIcon", conversation.getHeadIcon());
                intent.putExtra("toChatNickName", conversation.getName());
                startActivityForResult(intent, 1);
            } else if (type == 3) {
                Intent intent = new Intent();
                intent.setClass(this, FriendNotifyController.class);
                int id = conversation.getId();
                intent.putExtra("id", id);
                startActivityForResult(intent, 1);
            } else if (type == 4) {
                Intent intent = new Intent();
                intent.setClass(this, GroupNotifyController.class);
                int id = conversation.getId();
                intent.putExtra("id", id);
                startActivityForResult(intent, 1);
            } else if (type == 5) {
                Intent intent = new Intent();
                int id = conversation.getId();
                intent.putExtra("id", id);
                intent.setClass(this, SubscribeNoticeController.class);
                startActivityForResult(intent, 1);
            } else if (type == 6) {
                Intent intent = new Intent();
                int id = conversation.getId();
                intent.putExtra("id", id);
                intent.setClass(this, OrderCheckedNoticeController.class);
                startActivityForResult(intent, 1);
            } else if (type == 7) {
                Intent intent = new Intent();
                int id = conversation.getId();
                intent.putExtra("id", id);
                intent.setClass(this, QuanNoticeController.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onClickHeadIcon(Contactor model) {
        // Only chat type 1 opens a profile: UserDataActivity with type 0 and the contact's from
        // id. Other chat types ignore the tap.
        if (model.getChatType() == 1) {
            Intent intent = new Intent();
            intent.setClass(this, UserDataActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("target_user_id", model.getFromId());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void loadMessageData(int initCount, int initIndex) {
        // initCount and initIndex are passed unchanged to the model.
        model.callDatasFromDb(initCount, initIndex);
    }

    @Override
    public void vRemoveConversions(RcConversation conversation, int initCount, int initIndex) {
        // Removal runs first. Then the same window is reloaded with the caller's count and index,
        // so the list is rebuilt after the removal.
        model.removeConversation(conversation);
        loadMessageData(initCount, initIndex);
    }


    @Override
    public void onLoadConversationCompleted(final List<RcConversation> models, final boolean isRefresh, final int size) {
        // Posting to the UI thread makes setDatas run there whatever thread the model calls back
        // on. isRefresh and size pass through untouched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.setDatas(models, isRefresh, size);
            }
        });
    }

    @Override
    public void onRemoveConversationCompleted(boolean isRemoveOk, String msg) {

    }

    @Override
    public void onRemoveAllConversationCompleted(boolean isRemoveOk, String msg) {

    }

    @Override
    public void onClickReturn() {
        setResults();
    }

    @Override
    public void onBackPressed() {
        // super is not called. setResults finishes the activity itself, so the back key always
        // delivers result code 1 to the caller.
        setResults();
    }

    @Override
    public void onDisconnected(int error) {

    }

    @Override
    public void onConnected() {

    }


    /**
     * This callback and the other chat callbacks that redraw post refreshConversations with
     * runOnUiThread, so the list is touched only on the UI thread.
     */
    @Override
    public void onRefusedContactor(String username) {
        runOnUiThread(new Runnable() {
            public void run() {
                messageView.refreshConversations();
            }
        });

    }


    @Override
    public void onContactInvited(String username, String reason) {
        runOnUiThread(new Runnable() {
            public void run() {
                messageView.refreshConversations();
            }
        });
    }


    @Override
    public void onAgreedContactor(String username) {
        runOnUiThread(new Runnable() {
            public void run() {
                messageView.refreshConversations();
            }
        });
    }


    @Override
    public void onNewMessage(final EMMessage message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.refreshConversations();
            }
        });

    }

    @Override
    public void onMessageReadAckReceived() {

    }

    @Override
    public void onMessageDeliveryAckReceived() {

    }

    @Override
    public void onMessageChanged() {
    }

    @Override
    public void onApplicationReceived(String groupId, final String groupName, final String applyer, final String reason) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                messageView.refreshConversations();
            }

        });

    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, final String decliner, final String reason) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                messageView.refreshConversations();

            }
        });

    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, final String accepter) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                messageView.refreshConversations();

            }
        });

    }

    @Override
    public void onUserRemovedGroup(String groupId, String groupName) {
        // Same removal as MainActivity.onUserRemovedGroup: the group's conversation is dropped
        // with type 2 before the list reloads.
        HxChatHelper.getInstance().getModel().removeConversonByFrom(groupId, 2);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.refreshConversations();
            }
        });

    }

    @Override
    public void onGroupDestroy(String groupId, final String groupName) {
        HxChatHelper.getInstance().getModel().removeConversonByFrom(groupId, 2);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageView.refreshConversations();
            }
        });
    }

    /**
     * Builds the result that MainActivity.onActivityResult matches on: result code 1 and
     * "activityClass" equal to "MessageActivity". finish follows, so every exit through here
     * closes the screen.
     */
    private void setResults() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("activityClass", "MessageActivity");
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

}
