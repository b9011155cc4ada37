// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One store for every user of this JVM. The session user (the one logged in on "this device")
 * stays logged in until logout, across app restarts in the process. Listener events meant for a
 * user wait in that user's inbox until that user is the session user.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    EMOptions options = new EMOptions();
    private volatile String user;
    volatile boolean offline;
    private final ThreadLocal<String> as = new ThreadLocal<>();
    private final Map<String, List<Runnable>> inbox = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.options = options;
    }

    public void setDebugMode(boolean debug) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    /** A logged-in session is a connected one unless a test took the network down. */
    public boolean isConnected() {
        return user != null && !offline;
    }

    /** Test hook: the network goes down (sends fail) or comes back. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Accounts are implicit; the app's own server checks the password. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(EMError.GENERAL_ERROR, "empty user name or password");
            return;
        }
        // Logs in and calls back on the calling thread before returning, whereas the Hyphenate SDK
        // logs in asynchronously and calls back from another thread.
        user = username;
        callback.onSuccess();
        for (EMConnectionListener l : connectionListeners) {
            l.onConnected();
        }
        flush();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        // As with login, the callback runs here at once rather than later from an SDK thread.
        user = null;
        offline = false;
        callback.onSuccess();
    }

    /**
     * Test hook: runs action on this thread as user name acting from another device (its events
     * wait in its inbox), then delivers what has reached the session user.
     */
    public <T> T runAs(String name, Callable<T> action) throws Exception {
        as.set(name);
        try {
            return action.call();
        } finally {
            as.remove();
            flush();
        }
    }

    /** Test hook: an empty store, as on a fresh IM server (the session and listeners stay). */
    public synchronized void clearForTest() {
        synchronized (inbox) {
            inbox.clear();
        }
        chatManager.conversations.clear();
        contactManager.contacts.clear();
        groupManager.groups.clear();
    }

    String cur() {
        String a = as.get();
        return a != null ? a : user;
    }

    String me() throws HyphenateException {
        String m = cur();
        if (m == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return m;
    }

    void post(String to, Runnable event) {
        synchronized (inbox) {
            List<Runnable> l = inbox.get(to);
            if (l == null) {
                inbox.put(to, l = new ArrayList<>());
            }
            l.add(event);
        }
    }

    /** Fires, on this thread, the events waiting for the session user. */
    void flush() {
        List<Runnable> events;
        synchronized (inbox) {
            if (as.get() != null || user == null) {
                return;
            }
            events = inbox.remove(user);
        }
        if (events != null) {
            for (Runnable e : events) {
                e.run();
            }
        }
    }
}
