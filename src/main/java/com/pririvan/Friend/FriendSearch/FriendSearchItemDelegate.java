/*
 * Callback through which a result row reports which User was tapped.
 */
package com.pririvan.Friend.FriendSearch;

import com.pririvan.model.User;

public interface FriendSearchItemDelegate {
	void setOnClickItem(User user);
}
