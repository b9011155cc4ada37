// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {TXT, IMAGE, LOCATION, VOICE}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private Type type;
    private EMMessageBody body;
    private String from;
    private String to;
    private String msgId;
    private long msgTime;
    private Direct direct = Direct.SEND;
    private ChatType chatType = ChatType.Chat;
    private Map<String, Object> attributes = new HashMap<>();
    Status status = Status.CREATE;
    int error;
    int progress;
    EMCallBack callback;

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage m = new EMMessage();
        m.type = type;
        m.body = body;
        m.to = to;
        m.from = EMClient.getInstance().cur();
        m.msgId = UUID.randomUUID().toString();
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return create(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), to);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        // sendOriginalImage is ignored here; the SDK compresses the image before sending when it
        // is false.
        return create(Type.IMAGE, new EMImageMessageBody(filePath), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return create(Type.LOCATION, new EMLocationMessageBody(latitude, longitude, address), to);
    }

    /** The copy a recipient's store keeps. */
    EMMessage received() {
        EMMessage m = new EMMessage();
        m.type = type;
        m.body = body instanceof EMImageMessageBody ? ((EMImageMessageBody) body).received() : body;
        m.from = from;
        m.to = to;
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.chatType = chatType;
        m.attributes = new HashMap<>(attributes);
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        return m;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v instanceof String) {
            return (String) v;
        }
        throw new HyphenateException(EMError.GENERAL_ERROR, "attribute " + key + " not found");
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other party: the sender of a received message, the recipient of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /** No delivery or read acks travel in this store. */
    public boolean isDelivered() {
        return false;
    }

    public boolean isAcked() {
        return false;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getError() {
        return error;
    }

    public int progress() {
        return progress;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }
}
