/*
 * Hosts one conversation. Intent extras configure a ChatView and a ChatModel, and the model's
 * onConversationInit must succeed before the message list is built. The activity then relays view
 * events (text, voice, pictures, locations, resends, item menus) to the model, and passes model
 * and listener events back to the view as refreshes. Camera shots, gallery picks and map locations
 * return through onActivityResult under three request codes. The message listener is active from
 * onResume until onStop.
 */
package com.pririvan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pririvan.ChatMap.ChatMapController;
import com.pririvan.R;
import com.pririvan.ShowBigImage.ShowBigImageController;
import com.pririvan.app.MyApp;
import com.pririvan.chat.VoicePlayClickListener;
import com.pririvan.delegate.items.ChatMessageItemDelegate;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.delegate.network.ChatModelDeleagte;
import com.pririvan.delegate.view.ChatKeyboardViewDelegate;
import com.pririvan.delegate.view.ChatViewDelegate;
import com.pririvan.doucument.ChatModel;
import com.pririvan.tools.StringUtils;
import com.pririvan.view.ChatView;

import java.io.File;
import java.util.List;

/**
 * Chat screen for one user (chatType 1) or one group (chatType 2). Extras: chatType,
 * toChatUsername, toChatNickName, toChatHeadIcon, and forward_msg_id to send a copy of a message.
 */
public class ChatActivity extends EmBaseActivity implements ChatViewDelegate, ChatKeyboardViewDelegate,
        ChatMessageItemDelegate, ChatModelDeleagte, ChatDelegate {

    /**
     * These request codes are matched in onActivityResult; the camera case also needs result code
     * 1 rather than RESULT_OK.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_LOCAL = 2;
    private static final int REQUEST_CODE_MAP = 3;

    private ChatView view;
    private ChatModel model;
    /**
     * Only the value 2 enables markers, both in the view and when sending.
     */
    private int chatType;
    /**
     * Compared with each incoming message's conversation name in onNewMessage, so it must not be
     * null once messages arrive.
     */
    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing.
        chatType = intent.getIntExtra("chatType", 1);
        toChatUsername = intent.getStringExtra("toChatUsername");
        String toChatNickName = intent.getStringExtra("toChatNickName");
        String toChatHeadIcon = intent.getStringExtra("toChatHeadIcon");

        view = new ChatView(this);
        setContentView(view.getView());
        view.setDelegate(this);
        view.setChatKeyboardViewDelegate(this);
        view.setChatMessageItemDelegate(this);
        view.setToChatUsername(toChatUsername);
        // Without a nickname the title falls back to the user name; for example, a null
        // toChatNickName titles the screen with toChatUsername.
        view.setTitleNameTv(StringUtils.isEmpty(toChatNickName) ? toChatUsername : toChatNickName);
        // Marked texts are kept for the group, so the marker button is only for group chats.
        view.setRlMarker(chatType == 2);

        model = new ChatModel(this);
        // The delegate is set before initialization, so any callback raised while the conversation
        // loads already has a receiver.
        model.setDeleagte(this);
        // A failed init closes the screen, and the return keeps the list setup and forwarding from
        // running on a finishing screen.
        if (!model.onConversationInit(this, chatType, toChatUsername, toChatNickName, toChatHeadIcon)) {
            finish();
            return;
        }
        view.onListViewCreation(toChatUsername, chatType);
        // Present when the chat is opened to forward an existing message; the model receives only
        // that message's id, after the list exists.
        String forwardMsgId = intent.getStringExtra("forward_msg_id");
        if (forwardMsgId != null) {
            model.forwardMessage(forwardMsgId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with removeMessageListener in onStop, so incoming messages are handled from each
        // resume until the screen stops.
        model.addMessageListener();
        view.refreshUI();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the wake lock and stopping recording and playback on pause keeps audio from
        // running after the screen leaves the foreground.
        view.releaseWakeLock();
        view.stopVoiceRecorder();
        // The playing state and listener are static, so this stops whichever voice message is
        // currently playing, whichever row started it.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        model.removeMessageListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent ends handling for every request code.
        if (data == null) {
            return;
        }
        // The camera screen reports success with result code 1 and an imgPath extra, and nothing
        // is sent unless that file exists.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == 1) {
            String path = data.getStringExtra("imgPath");
            if (path != null && new File(path).exists()) {
                model.sendImageMessage(path);
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK) {
            // The picked item's Uri is handed to the model as it is.
            if (data.getData() != null) {
                model.sendPicByUri(data.getData());
            }
        } else if (requestCode == REQUEST_CODE_MAP && resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            // Missing coordinates default to 0, but an empty address cancels the send; for
            // example, a result with coordinates and no address sends nothing.
            if (!StringUtils.isEmpty(address)) {
                model.sendLocationMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), address);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the return button share one path, so the caller gets the same result either
        // way.
        onClickReturn();
    }

    //MARK: - ChatViewDelegate
    @Override
    public void onClickReturn() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The activityClass extra and result code 1 mark this screen's result, the same convention
        // PayActivity and PhotoPreviewActivity follow.
        bundle.putString("activityClass", "ChatActivity");
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }

    @Override
    public void loadMOreMsg(String msgId, int pageSize) {
        model.loadMoreMessage(msgId, pageSize);
    }

    @Override
    public void sendVoice(String path, String fileName, String length, boolean isGroup) {
        if (path != null && new File(path).exists()) {
            // The length arrives as text and is parsed, so a non-numeric value throws
            // NumberFormatException. fileName and isGroup are not used.
            model.sendVoiceMessage(path, Integer.parseInt(length));
        }
    }

    //MARK: - ChatKeyboardViewDelegate
    @Override
    public void onClickSendMsg() {
        String content = view.getChatContent();
        // Whitespace-only input is dropped ("  " trims to empty), while any other text is sent
        // untrimmed.
        if (StringUtils.isEmpty(content.trim())) {
            return;
        }
        // A marker counts only in group chats, even if the view's flag is set in a single chat.
        boolean isMarker = chatType == 2 && view.isHasMarker();
        model.sendTextMessage(content, isMarker);
        if (isMarker) {
            // A marked message also goes to sendMarkText with the sender's account and the group
            // id. The flag is then cleared, so the next message goes out unmarked.
            model.sendMarkText(MyApp.getInstance().getAccount(), content, toChatUsername);
            view.setMarkerFlag(false);
        }
    }

    @Override
    public void onClickTakePicture() {
        // Opens the system image picker on external storage; its result arrives under
        // REQUEST_CODE_LOCAL.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_LOCAL);
    }

    @Override
    public void onClickTakePlace() {
        startActivityForResult(new Intent(this, ChatMapController.class), REQUEST_CODE_MAP);
    }

    @Override
    public void onClikeTakeCamera() {
        startActivityForResult(new Intent(this, TakeCameraActivity.class), REQUEST_CODE_CAMERA);
    }

    //MARK: - ChatMessageItemDelegate
    @Override
    public void onClickHeadIcon(String userId) {
        Intent intent = new Intent(this, UserDataActivity.class);
        // type 1 marks the signed-in user's own profile; everyone else gets 0.
        intent.putExtra("type", userId.equals(MyApp.getInstance().getAccount()) ? 1 : 0);
        intent.putExtra("target_user_id", userId);
        startActivity(intent);
    }

    @Override
    public void onClickResend(EMMessage message) {
        model.resendMessage(message);
    }

    @Override
    public void onClickItem(EMMessage message) {
        // Only image and location messages open a detail screen; taps on other types do nothing.
        if (message.getType() == EMMessage.Type.IMAGE) {
            // The local file when there is one, else the remote image is downloaded to localUrl.
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            Intent intent = new Intent(this, ShowBigImageController.class);
            intent.putExtra("localUrl", body.getLocalUrl());
            intent.putExtra("uri", Uri.fromFile(new File(body.getLocalUrl())));
            intent.putExtra("remotepath", body.getRemoteUrl());
            intent.putExtra("default_image", R.mipmap.default_image);
            startActivity(intent);
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
            Intent intent = new Intent(this, ChatMapController.class);
            intent.putExtra("latitude", body.getLatitude());
            intent.putExtra("longitude", body.getLongitude());
            intent.putExtra("address", body.getAddress());
            startActivity(intent);
        }
    }

    @Override
    public void onLongClickItem(EMMessage message) {
        // The message is parked in the model because the dialog's click handler runs later and
        // reads it back from there.
        model.setContextMenuMessage(message);
        final boolean isText = message.getType() == EMMessage.Type.TXT;
        final boolean canForward = isText || message.getType() == EMMessage.Type.IMAGE;
        // The menu depends on the message type: text gets copy, forward and delete; images get
        // forward and delete; every other type gets delete only.
        final String[] items = isText ? new String[]{"复制", "转发", "删除"}
                : canForward ? new String[]{"转发", "删除"} : new String[]{"删除"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EMMessage menuMessage = model.getContextMenuMessage();
                // Choices are matched by label, so these strings must stay identical to the ones
                // in items.
                if (items[which].equals("复制")) {
                    model.copyMessage(((EMTextMessageBody) menuMessage.getBody()).getMessage());
                } else if (items[which].equals("转发")) {
                    Intent intent = new Intent(ChatActivity.this, PickContactActivity.class);
                    intent.putExtra("forward_msg_id", menuMessage.getMsgId());
                    startActivity(intent);
                } else {
                    // Deleting refreshes the list at once rather than waiting for onRemoveMessage.
                    model.removeMessage(menuMessage.getMsgId());
                    view.refreshUI();
                }
            }
        }).show();
    }

    //MARK: - ChatModelDeleagte
    @Override
    public void onLoadMessageCompeleted(List<EMMessage> data, boolean isError) {
        view.setLoadEMMessageDatas(data, isError);
    }

    @Override
    public void onSendedCompeleted(EMMessage message) {
        // After a send the view refreshes and selects the last row.
        view.refreshSelectLast();
    }

    @Override
    public void onCopyedMessage(EMMessage message) {
    }

    @Override
    public void onRemoveMessage(EMMessage message) {
        // Removal and resend results only trigger a plain refresh.
        view.refreshUI();
    }

    @Override
    public void onResendedCompeleted(EMMessage message) {
        view.refreshUI();
    }

    //MARK: - ChatDelegate
    @Override
    public void onNewMessage(EMMessage message) {
        // Group messages are addressed to the group id and single messages come from the peer, so
        // in both cases username names the conversation.
        String username = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
        // Messages for other conversations are ignored here.
        if (toChatUsername.equals(username)) {
            view.refreshUIWithNewMessage();
        }
    }

    @Override
    public void onMessageReadAckReceived() {
        // Read and delivery acknowledgements, and changed messages, all redraw the list so the
        // status marks update.
        view.refreshUI();
    }

    @Override
    public void onMessageDeliveryAckReceived() {
        view.refreshUI();
    }

    @Override
    public void onMessageChanged() {
        view.refreshUI();
    }

    @Override
    public void onContactInvited(String username, String reason) {
    }

    @Override
    public void onAgreedContactor(String username) {
    }

    @Override
    public void onRefusedContactor(String username) {
    }

    @Override
    public void onUserRemovedGroup(String groupId, String groupName) {
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
    }

    @Override
    public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
    }

    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
    }

    @Override
    public void onDisconnected(int errorCode) {
    }

    @Override
    public void onConnected() {
    }
}
