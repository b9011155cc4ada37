/*
 * Callback for the title bar's return button, which the controller answers by finishing with a
 * result.
 */
package com.pririvan.Friend.FriendNotify;

public interface FriendNotifyViewDelegate {
    void onClickReturn();
}
