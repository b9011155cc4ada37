// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every user's conversations in one process-wide map keyed by owner. It delivers a message
 * by adding a received copy to each recipient's conversation and posting the listener call for
 * that user, whereas the SDK relays messages through its server and keeps each user's
 * conversations in a local database.
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** owner user -> conversation id -> conversation */
    final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean create) {
        return conversation(EMClient.getInstance().cur(), id, type, create);
    }

    /** Opening a group conversation makes the owner a member of that group in this store. */
    EMConversation conversation(String owner, String id, EMConversation.EMConversationType type, boolean create) {
        EMClient c = EMClient.getInstance();
        synchronized (c) {
            if (owner == null) {
                return null;
            }
            Map<String, EMConversation> m = conversations.get(owner);
            if (m == null) {
                conversations.put(owner, m = new HashMap<>());
            }
            EMConversation conv = m.get(id);
            if (conv == null && create) {
                m.put(id, conv = new EMConversation());
                if (type == EMConversation.EMConversationType.GroupChat) {
                    c.groupManager().group(id).members.add(owner);
                }
            }
            return conv;
        }
    }

    /** Like a fresh start: each conversation keeps only its newest messages in memory. */
    public void loadAllConversations() {
        EMClient c = EMClient.getInstance();
        synchronized (c) {
            Map<String, EMConversation> m = conversations.get(c.cur());
            if (m != null) {
                for (EMConversation conv : m.values()) {
                    conv.keepLoaded(c.options.numberOfMessagesLoaded);
                }
            }
        }
    }

    public EMMessage getMessage(String msgId) {
        EMClient c = EMClient.getInstance();
        synchronized (c) {
            Map<String, EMConversation> m = conversations.get(c.cur());
            if (m != null) {
                for (EMConversation conv : m.values()) {
                    EMMessage msg = conv.find(msgId);
                    if (msg != null) {
                        return msg;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Stores the message in the sender's conversation (kept for a resend if it fails offline) and a
     * received copy in each recipient's (the user, or every other member of the group), then
     * reports success on this thread.
     */
    public void sendMessage(final EMMessage message) {
        EMClient c = EMClient.getInstance();
        String me = c.cur();
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        EMConversation.EMConversationType type = group ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat;
        if (me != null) {
            conversation(me, message.getTo(), type, true).add(message, false);
        }
        if (me == null || c.offline) {
            message.status = EMMessage.Status.FAIL;
            message.error = me == null ? EMError.USER_NOT_LOGIN : EMError.GENERAL_ERROR;
            if (message.callback != null) {
                message.callback.onError(message.error, "not connected");
            }
            return;
        }
        message.status = EMMessage.Status.INPROGRESS;
        synchronized (c) {
            Collection<String> to = group ? c.groupManager().receivers(message.getTo(), me)
                    : Collections.singleton(message.getTo());
            for (String u : to) {
                final EMMessage in = message.received();
                conversation(u, group ? message.getTo() : me, type, true).add(in, true);
                c.post(u, new Runnable() {
                    public void run() {
                        for (EMMessageListener l : listeners) {
                            l.onMessageReceived(Collections.singletonList(in));
                        }
                    }
                });
            }
        }
        // The SDK marks a message SUCCESS and calls its callback later, from its own thread, once
        // the server acknowledges it. Here the status and callback are settled before sendMessage
        // returns, so a callback attached after the call never hears of this send.
        message.status = EMMessage.Status.SUCCESS;
        message.error = 0;
        message.progress = 100;
        if (message.callback != null) {
            message.callback.onSuccess();
        }
        c.flush();
    }

    /** Copies a local path, file: URL or http(s) URL to localPath on a background thread. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    File f = new File(remoteUrl);
                    URLConnection conn = (f.exists() ? f.toURI().toURL() : new URL(remoteUrl)).openConnection();
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            conn.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    long size = conn.getContentLengthLong(), done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            if (size > 0) {
                                callback.onProgress((int) (done * 100 / size), "");
                            }
                        }
                    }
                } catch (Exception e) {
                    callback.onError(EMError.GENERAL_ERROR, e.toString());
                    return;
                }
                callback.onSuccess();
            }
        }.start();
    }

    /** A received image's thumbnail is the sender's file here, so there is nothing to fetch. */
    public void downloadThumbnail(EMMessage message) {
        if (message.callback != null) {
            message.callback.onSuccess();
        }
    }
}
