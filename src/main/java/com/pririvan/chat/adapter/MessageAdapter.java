/*
 * Supplies a ListView with the messages of one Hyphenate conversation. The constructor opens the
 * single or group conversation. Refresh requests go through a Handler that copies the
 * conversation's messages into the messages array, marks them read and notifies the list, and then
 * can select the last row or a given position. getView builds a row for each message type through
 * createChatRow and has the row bind its message with setUpView.
 */
package com.pririvan.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.items.ChatMessageItemDelegate;
import com.pririvan.view.item.ChatRowImgItem;
import com.pririvan.view.item.ChatRowItem;
import com.pririvan.view.item.ChatRowLocationItem;
import com.pririvan.view.item.ChatRowTextItem;
import com.pririvan.view.item.ChatRowTextMarkerItem;
import com.pririvan.view.item.ChatRowVoiceItem;

public class MessageAdapter extends BaseAdapter {

    private static final String TAG = "msg";

    // reference to conversation object in chatsdk
    private EMConversation conversation;
    /**
     * Snapshot taken by refreshList; it stays null until the first refresh, so getCount reports 0
     * before then.
     */
    EMMessage[] messages = null;


    private String toChatUsername;
    private ListView listView;
    private Context context;
    private String selfHeadIcon;
    private ChatMessageItemDelegate delegate ;

    /**
     * Handler message codes; SELECT_LAST and SEEK_TO are always queued after a REFRESH_LIST, so
     * the selection uses the fresh snapshot.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;



    /**
     * View type codes returned by getItemViewType; the received and sent forms of each message
     * type get separate codes.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_MARK_RECV_TXT= 2;
    private static final int MESSAGE_TYPE_MARK_SENT_TXT = 3;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 4 ;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 5;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 6;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 7;
    private static final int MESSAGE_TYPE_SENT_VOICE = 8;
    private static final int MESSAGE_TYPE_RECV_VOICE = 9;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 10;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 11;
    private static final int MESSAGE_TYPE_SENT_FILE = 12;
    private static final int MESSAGE_TYPE_RECV_FILE = 13;
    private static final int MESSAGE_TYPE_SENT_EXPRESSION = 14;
    private static final int MESSAGE_TYPE_RECV_EXPRESSION = 15;

    public int itemTypeCount ;

    public MessageAdapter(Context context,
                          String username,
                          int chatType,
                          ListView listView,
                          ChatMessageItemDelegate delegate) {

        toChatUsername = username;
        this.context = context;
        this.delegate = delegate ;
        // chatType 1 opens a one-to-one conversation and 2 a group conversation, creating it if
        // absent; any other value leaves conversation null.
        if (chatType == 1) {
            conversation = EMClient.getInstance().chatManager()
                    .getConversation(username, EMConversation.EMConversationType.Chat,
                            true);
        }else if(chatType == 2){
            conversation = EMClient.getInstance().chatManager()
                    .getConversation(username, EMConversation.EMConversationType.GroupChat,
                            true);
        }
        this.listView = listView;
        this.selfHeadIcon = MyApp.getInstance().getHeadIcon();
    }

    public void refresh() {
        // Skips queuing while a refresh is already pending, so a burst of calls collapses into one
        // reload.
        if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
            handler.sendMessage(msg);
        }
    }

    public void refreshSelectLast() {
        // Cancels pending refreshes and selections, then queues a fresh pair 100 ms out; messages
        // due at the same time run in queue order, so the list reloads before the last row is
        // selected.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_LIST, 100);
        handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_SELECT_LAST, 100);
    }

    public void refreshSeekTo(int position) {
        // Unlike refreshSelectLast, nothing pending is cancelled, and both messages are queued for
        // immediate handling in order.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so all
     * list updates run on that thread.
     */
    Handler handler = new Handler() {

        private void refreshList() {
            // Copies getAllMessages into a new array, so later changes to the conversation appear
            // only on the next refresh.
            messages =  (EMMessage[]) conversation.getAllMessages().toArray(new EMMessage[0]);
            // Every message is marked read on each reload, whether or not its row is ever shown.
            conversation.markAllMessagesAsRead();
            // 通知listView刷新
            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // An empty conversation leaves the selection alone; with 5 messages, row 4 is
                    // selected.
                    if (messages.length > 0) {
                        listView.setSelection(messages.length - 1);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    int position = message.arg1;
                    listView.setSelection(position);
                    break;
                default:
                    break;
            }
        }
    };

    public EMMessage getItem(int position) {
        // Positions past the array, or any position before the first refresh, return null instead
        // of throwing.
        if(messages != null && position < messages.length){
            return messages[position];
        }
        return null ;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return messages == null ? 0 : messages.length;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        // Checks run in order: text splits by the isMarker attribute (default false) and then by
        // direction, giving 0 to 3; image, location and voice map to their received or sent codes;
        // anything else, or a missing message, gives -1. For example, a received text with
        // isMarker true gives MESSAGE_TYPE_MARK_RECV_TXT, which is 2.
        if (message == null){
            return -1;
        }
        if (message.getType() == EMMessage.Type.TXT){
            boolean ismarker = message.getBooleanAttribute("isMarker",false);
            if(ismarker){
                return  message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_MARK_RECV_TXT : MESSAGE_TYPE_MARK_SENT_TXT;
            }else{
                return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            }
        }
        if (message.getType() == EMMessage.Type.IMAGE){
            return  message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        }
        if (message.getType() == EMMessage.Type.LOCATION){
            return  message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        }
        if (message.getType() == EMMessage.Type.VOICE){
            return  message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }

        return -1;// invalid
    }

    protected ChatRowItem createChatRow(Context context,EMMessage message,int position){
        ChatRowItem chatrow = null;
        // Video, file and other types leave chatrow null, so getView shows an empty row for them.
        switch (message.getType()){
            case TXT:
                // Uses the same isMarker test as getItemViewType, so the row class matches the
                // reported view type.
                boolean ismarker = message.getBooleanAttribute("isMarker",false);
                if(ismarker){
                    chatrow = new ChatRowTextMarkerItem(context,message,position,this,this.delegate);
                }else {
                    chatrow = new ChatRowTextItem(context,message,position,this,this.delegate);
                }
                break;
            case LOCATION:
                chatrow = new ChatRowLocationItem(context,message,position,this,this.delegate);
                break;
            case IMAGE:
                chatrow = new ChatRowImgItem(context,message,position,this,this.delegate);
                break;
            case VOICE:
                chatrow = new ChatRowVoiceItem(context,message,position,this,this.delegate);
                break;
        }

        return  chatrow;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage emMessage = getItem(position);

        // A new row is built only when the list offers no recycled view; a recycled view is reused
        // as it is and rebound below.
        if (convertView == null){
            convertView = createChatRow(this.context,emMessage,position);
        }
        // When createChatRow returns null, an empty plain View is returned for that row.
        if (convertView == null){
            return new View(this.context);
        }
        ((ChatRowItem) convertView).setUpView(emMessage,position);
        return convertView;
    }
}
