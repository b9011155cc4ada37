// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.chat;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/** Members are the users who opened, sent to, blocked or were accepted into the group here. */
public class EMGroup {
    final Set<String> members = new LinkedHashSet<>();
    final Set<String> blocked = new HashSet<>();

    public boolean isMsgBlocked() {
        EMClient c = EMClient.getInstance();
        synchronized (c) {
            return blocked.contains(c.cur());
        }
    }
}
