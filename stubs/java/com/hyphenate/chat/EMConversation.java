// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** All messages oldest first; the newest "loaded" of them are the ones in memory. */
public class EMConversation {
    public enum EMConversationType {Chat, GroupChat}

    private final List<EMMessage> all = new ArrayList<>();
    private int loaded;
    private int unread;

    synchronized void add(EMMessage message, boolean isUnread) {
        if (!all.contains(message)) {
            all.add(message);
            loaded++;
            if (isUnread) {
                unread++;
            }
        }
    }

    synchronized void keepLoaded(int count) {
        loaded = Math.min(all.size(), count);
    }

    synchronized EMMessage find(String msgId) {
        int i = indexOf(msgId);
        return i < 0 ? null : all.get(i);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(all.subList(all.size() - loaded, all.size()));
    }

    public synchronized int getAllMsgCount() {
        return all.size();
    }

    /** Loads up to pageSize messages older than startMsgId (or the newest ones when null). */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? all.size() : Math.max(indexOf(startMsgId), 0);
        int from = Math.max(0, end - pageSize);
        loaded = Math.max(loaded, all.size() - from);
        return new ArrayList<>(all.subList(from, end));
    }

    public synchronized void removeMessage(String msgId) {
        int i = indexOf(msgId);
        if (i >= 0) {
            if (i >= all.size() - loaded) {
                loaded--;
            }
            all.remove(i);
        }
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }
}
