/*
 * Drives one chat screen on top of the Hyphenate EMClient SDK. onConversationInit must run first,
 * because it stores the activity, chat type and peer id, nickname and icon that later loads, sends
 * and clipboard calls read. Chat type 1 opens a one-to-one conversation and 2 a group
 * conversation, which also caches the group. Each send method builds an EMMessage for
 * toChatUsername and passes it to sendMessage, which tags it with sender and peer profile
 * attributes, hands it to the SDK, records the contact and notifies the ChatModelDeleagte. Loads
 * and resends report through the same delegate when one is set.
 */
package com.pririvan.doucument;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.delegate.network.ChatModelDeleagte;
import com.pririvan.msgs.GroupMsgManager;
import com.pririvan.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatModel extends EmChatModel {

    /**
     * Receives load, send and resend results; it stays null until setDeleagte runs, and each
     * callback is skipped while it is null.
     */
    private ChatModelDeleagte deleagte;
    /**
     * Set by onConversationInit; loadMoreMessage and forwarding-related sends depend on it, so
     * initialisation must come first.
     */
    private EMConversation conversation;
    /**
     * Message the user picked for the context menu, held between setContextMenuMessage and
     * getContextMenuMessage.
     */
    private EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    private String toChatUsername;
    private String toChatNickName;
    private String toChatHeadIcon;
    private Activity activity;
    /**
     * 1 means one-to-one chat and 2 group chat; sendMessage marks outgoing messages as group chat
     * only when it is 2.
     */
    private int chatType;
    private EMGroup group;

    public ChatModel(ChatDelegate delegate) {
        super(delegate);
    }

    /**
     * Caches the EMGroup whose id equals the conversation id; called only for group chats.
     */
    private void onGroupCreation(String toChatUsername) {
        group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
    }

    public boolean onConversationInit(Activity activity, int chatType, String toChatUsername
            , String toChatNickName, String toChatHeadIcon) {
        // Recreates the EmChatModel listener objects, bound to the ChatDelegate given at
        // construction.
        super.init();
        this.activity = activity;
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
        this.toChatNickName = toChatNickName;
        this.toChatHeadIcon = toChatHeadIcon;

        if (chatType == 1) { // 单聊
            // The true flag asks the SDK to create the conversation if it does not exist yet.
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                    EMConversation.EMConversationType.Chat, true);

        } else if (chatType == 2) { // 群聊
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                    EMConversation.EMConversationType.GroupChat, true);
            onGroupCreation(toChatUsername);

        }
        // For a chat type other than 1 or 2 the field keeps its earlier value, so on a first call
        // such a type makes the method return false.
        if (conversation != null) {
            // 把此会话的未读数置为0
            conversation.markAllMessagesAsRead();
            // 已加载的消息比期望显示的个数少时，就多加载一些
            final List<EMMessage> msgs = conversation.getAllMessages();
            int msgCount = msgs != null ? msgs.size() : 0;
            // Reads more from the local database only when fewer than 20 messages are in memory
            // and storage holds more; e.g. 5 in memory of 100 stored loads 20 older ones.
            if (msgCount < conversation.getAllMsgCount() && msgCount < 20) {
                String msgId = null;
                if (msgs != null && msgs.size() > 0) {
                    // The first list entry is the oldest loaded message, so loading continues from
                    // before it.
                    msgId = msgs.get(0).getMsgId();
                }
                if (chatType == 1) {
                    conversation.loadMoreMsgFromDB(msgId, 20);
                } else {
                    conversation.loadMoreMsgFromDB(msgId, 20);
                }
            }
            // The clipboard is obtained only here, so copyMessage needs onConversationInit to have
            // returned true.
            clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            return true;
        }
        return false;
    }

    /**
     * Loads pageSize messages older than msgId from local storage; on an exception the delegate
     * gets the empty list with the error flag true.
     */
    public void loadMoreMessage(final String msgId, final int pageSize) {
        List<EMMessage> messages = new ArrayList<>();
        try {
            messages = conversation.loadMoreMsgFromDB(msgId, pageSize);
        } catch (Exception e) {
            if (deleagte != null) {
                deleagte.onLoadMessageCompeleted(messages, true);
            }
            return;
        }

        if (deleagte != null) {
            deleagte.onLoadMessageCompeleted(messages, false);
        }
    }

    public void setDeleagte(ChatModelDeleagte deleagte) {
        this.deleagte = deleagte;
    }

    public void sendTextMessage(String content, boolean isMarker) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The isMarker attribute travels with the message; forwardMessage reads it back so a
        // forwarded text keeps the flag.
        message.setAttribute("isMarker", isMarker);
        sendMessage(message);
    }

    public void sendVoiceMessage(String filePath, int length) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
        sendMessage(message);
    }

    public void sendImageMessage(String imagePath) {
        // false is the SDK's send-original-image flag, so the image is not sent as the original
        // file.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
        sendMessage(message);
    }

    public void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
        sendMessage(message);
    }

    public void resendMessage(EMMessage message) {

        // Resets the status to CREATE before handing the same message back to the SDK; unlike
        // sendMessage, no attributes are added and saveContactor is not called.
        message.setStatus(EMMessage.Status.CREATE);

        EMClient.getInstance().chatManager().sendMessage(message);

        if (deleagte != null) {
            deleagte.onResendedCompeleted(message);
        }
    }

    public void copyMessage(String content) {
        // Empty content leaves the clipboard untouched.
        if (!StringUtils.isEmpty(content)) {
            clipboard.setText(content);
        }
    }

    public void removeMessage(String msgId) {
        if (conversation != null && !StringUtils.isEmpty(msgId)) {
            conversation.removeMessage(msgId);
        }
    }

    public void setContextMenuMessage(EMMessage menuMessage) {
        this.contextMenuMessage = menuMessage;
    }

    public EMMessage getContextMenuMessage() {
        return contextMenuMessage;
    }

    /**
     * Passes a null listener to GroupMsgManager, so the save result is not reported to anyone.
     */
    public void sendMarkText(String m_account, String content, String groupId) {
        GroupMsgManager.saveSignMsg(m_account, content, groupId, null);
    }

    /**
     * Only text and image messages are forwarded; other types match no case and nothing is sent.
     */
    public void forwardMessage(String forward_msg_id) {
        EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
        switch (forward_msg.getType()) {
            case TXT:
                // 获取消息内容，发送消息
                String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                sendTextMessage(content, forward_msg.getBooleanAttribute("isMarker", false));


                break;
            case IMAGE:
                // 发送图片
                String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
                if (filePath != null) {
                    File file = new File(filePath);
                    // When the full-size local file is gone, the thumbnail path is sent instead; a
                    // null local URL sends nothing.
                    if (!file.exists()) {
                        // 不存在大图发送缩略图
                        filePath = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                    }
                    sendImageMessage(filePath);
                }
                break;
        }
    }

    protected void sendMessage(EMMessage message) {
        // The SDK's send factories create single-chat messages, so group chats switch the type
        // here before sending.
        if (chatType == 2)
            message.setChatType(EMMessage.ChatType.GroupChat);
        // Null profile values become "" so the nickname and headicon attributes are always
        // strings; the peer name and icon are stored as given.
        String nickName = MyApp.getInstance().getNickName() == null ? "" : MyApp.getInstance().getNickName();
        String headIcon = MyApp.getInstance().getHeadIcon() == null ? "" : MyApp.getInstance().getHeadIcon();

        message.setAttribute("nickname", nickName);
        message.setAttribute("headicon",headIcon);
        message.setAttribute("isSent",true);
        message.setAttribute("chatOwnName",toChatNickName);
        message.setAttribute("chatOwnIcon",toChatHeadIcon);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Records the peer as a contact through the notifier after each send.
        HxChatHelper.getInstance().getNotifier().saveContactor(message);
        if (deleagte != null) {
            deleagte.onSendedCompeleted(message);
        }
    }

    public void sendPicByUri(Uri selectedImage) {
        // Resolves a picked content Uri to a file path through the MediaStore DATA column; with no
        // cursor, the Uri's own path is treated as a file.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            // The literal text "null" is handled like a missing path and shows the same toast.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(activity, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(activity, R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendImageMessage(file.getAbsolutePath());
        }
    }
}
