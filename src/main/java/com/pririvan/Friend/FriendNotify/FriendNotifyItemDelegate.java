/*
 * Callbacks a row raises for user actions on one applied message: tap, long press, avatar tap, and
 * the agree and refuse buttons.
 */
package com.pririvan.Friend.FriendNotify;

import com.pririvan.model.AppliedMessage;

public interface FriendNotifyItemDelegate {
    void onLongClickItem(AppliedMessage message);
    void onClickHeadIcon(AppliedMessage message);
    void onClickItem(AppliedMessage message);
    void onClickAgree(AppliedMessage message);
    void onClickRefuse(AppliedMessage message);
}
