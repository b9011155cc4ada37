/*
 * Callbacks the search model uses to deliver either the found users or an error message.
 */
package com.pririvan.Friend.FriendSearch;

import com.pririvan.model.User;

import java.util.List;

public interface FriendSearchModelDelegate {
	public void onSuccessLoadDatas(List<User> datas);

	public void onFailedLoadDatas(String errorStr);
}
