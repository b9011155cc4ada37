// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate;

public interface EMGroupChangeListener {
    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

    void onApplicationAccept(String groupId, String groupName, String accepter);

    void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);
}
