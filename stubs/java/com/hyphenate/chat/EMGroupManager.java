// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Groups are known by id only, so the id also stands for the group name in events. */
public class EMGroupManager {
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    final Map<String, EMGroup> groups = new HashMap<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    EMGroup group(String id) {
        EMGroup g = groups.get(id);
        if (g == null) {
            groups.put(id, g = new EMGroup());
        }
        return g;
    }

    /** Members other than the sender that do not block the group. */
    List<String> receivers(String id, String sender) {
        List<String> r = new ArrayList<>();
        EMGroup g = group(id);
        for (String u : g.members) {
            if (!u.equals(sender) && !g.blocked.contains(u)) {
                r.add(u);
            }
        }
        return r;
    }

    /** The store is always in memory. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        EMClient c = EMClient.getInstance();
        String me = c.me();
        synchronized (c) {
            List<EMGroup> r = new ArrayList<>();
            for (EMGroup g : groups.values()) {
                if (g.members.contains(me)) {
                    r.add(g);
                }
            }
            return r;
        }
    }

    public EMGroup getGroup(String id) {
        EMClient c = EMClient.getInstance();
        synchronized (c) {
            EMGroup g = groups.get(id);
            return g != null && g.members.contains(c.cur()) ? g : null;
        }
    }

    /** The application reaches the members the store knows (standing for owner and admins). */
    public void applyJoinToGroup(final String groupId, final String reason) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        final String me = c.me();
        synchronized (c) {
            for (String u : group(groupId).members) {
                if (!u.equals(me)) {
                    c.post(u, new Runnable() {
                        public void run() {
                            for (EMGroupChangeListener l : listeners) {
                                l.onApplicationReceived(groupId, groupId, me, reason);
                            }
                        }
                    });
                }
            }
        }
        c.flush();
    }

    public void declineApplication(String applier, final String groupId, final String reason) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        final String me = c.me();
        c.post(applier, new Runnable() {
            public void run() {
                for (EMGroupChangeListener l : listeners) {
                    l.onApplicationDeclined(groupId, groupId, me, reason);
                }
            }
        });
        c.flush();
    }

    /** Test hook (the SDK's own name; the app accepts through its server): applier joins. */
    public void acceptApplication(String applier, final String groupId) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        final String me = c.me();
        // Unlike the SDK, whose server refuses this call from anyone but the group's owner or an
        // admin, any caller can admit the applier here.
        synchronized (c) {
            group(groupId).members.add(applier);
        }
        c.post(applier, new Runnable() {
            public void run() {
                for (EMGroupChangeListener l : listeners) {
                    l.onApplicationAccept(groupId, groupId, me);
                }
            }
        });
        c.flush();
    }

    /** Test hook (the SDK's own name): the group is gone and its other members hear so. */
    public void destroyGroup(final String groupId) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        String me = c.me();
        synchronized (c) {
            for (String u : group(groupId).members) {
                if (!u.equals(me)) {
                    c.post(u, new Runnable() {
                        public void run() {
                            for (EMGroupChangeListener l : listeners) {
                                l.onGroupDestroyed(groupId, groupId);
                            }
                        }
                    });
                }
            }
            // No ownership check is made before removal, whereas the SDK's server lets only the
            // owner destroy a group; any caller can destroy it here.
            groups.remove(groupId);
        }
        c.flush();
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        String me = c.me();
        synchronized (c) {
            EMGroup g = group(groupId);
            g.members.add(me);
            g.blocked.add(me);
        }
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        EMClient c = EMClient.getInstance();
        String me = c.me();
        synchronized (c) {
            EMGroup g = group(groupId);
            g.members.add(me);
            g.blocked.remove(me);
        }
    }
}
