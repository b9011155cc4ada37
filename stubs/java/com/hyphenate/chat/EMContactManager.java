// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {
    private EMContactListener listener;
    final Map<String, Set<String>> contacts = new HashMap<>();

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }

    public void removeContactListener(EMContactListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    private Set<String> of(String user) {
        Set<String> s = contacts.get(user);
        if (s == null) {
            contacts.put(user, s = new LinkedHashSet<>());
        }
        return s;
    }

    /**
     * Reads the in-process contact set with no network round trip, unlike the SDK, which blocks on
     * a server request. Contacts come back in the order they were added, since of() keeps a
     * LinkedHashSet.
     */
    public List<String> getAllContactsFromServer() throws HyphenateException {
        EMClient c = EMClient.getInstance();
        String me = c.me();
        synchronized (c) {
            return new ArrayList<>(of(me));
        }
    }

    /** Nothing that this store serves puts anyone on a blacklist. */
    public List<String> getBlackListFromServer() throws HyphenateException {
        EMClient.getInstance().me();
        return new ArrayList<>();
    }

    public void addContact(String username, final String reason) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        final String me = c.me();
        c.post(username, new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onContactInvited(me, reason);
                }
            }
        });
        c.flush();
    }

    public void declineInvitation(String username) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        final String me = c.me();
        c.post(username, new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onContactRefused(me);
                }
            }
        });
        c.flush();
    }

    /** Agrees to a friend request (the app calls it after its server agrees): both become contacts. */
    public void acceptInvitation(final String username) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        final String me = c.me();
        synchronized (c) {
            of(me).add(username);
            of(username).add(me);
        }
        c.post(username, new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onContactAgreed(me);
                    listener.onContactAdded(me);
                }
            }
        });
        c.post(me, new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onContactAdded(username);
                }
            }
        });
        c.flush();
    }
}
