/*
 * Callback through which the view asks its owner to handle the return button.
 */
package com.pririvan.Friend.FriendSearch;

public interface FriendSearchViewDelegate {
	public void onReturnClick();
}
