/*
 * Runs a friend search through ChatMsgManager.searchFriend and reports the outcome to delegate_rc.
 * On success the result object is cast to a List<User>, stored in users and passed on. On error it
 * is cast to a String message. With no delegate set, the result is dropped without notice.
 */
package com.pririvan.Friend.FriendSearch;

import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.ChatMsgManager;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchModel extends ModelBase {
	public FriendSearchModelDelegate delegate_rc;
	private List<User> users = new ArrayList<User>();

	/** 搜索用户信息 */
	public void loadDatas(String keywords) {
		ChatMsgManager.searchFriend(keywords, new ReadChenMsgListener() {

			@Override
			public void retuenResult(Object object, boolean isError) {
				if (!isError) {
					List<User> datas = (List<User>) object;
					users = datas;
					if (delegate_rc != null) {
						delegate_rc.onSuccessLoadDatas(users);
					}
				} else {
					String errorStr = (String) object;
					if (delegate_rc != null) {
						delegate_rc.onFailedLoadDatas(errorStr);
					}
				}
			}
		});
	}
}
