/*
 * Network side of the member screen. It asks GroupMsgManager for one page of members or for a
 * deletion, parses the JSON reply with fastjson and reports the outcome to delegate_rc. A page
 * request's type is passed back unchanged, so the view knows whether to replace or append.
 */
package com.pririvan.Group.GroupMembers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.User;
import com.pririvan.msgs.GroupMsgManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberModel extends ModelBase {
	public GroupMemberModelDelegate delegate_rc;

	public GroupMemberModel() {
		super();
	}

	/**
	 * @param type
	 *            0 刷新； 1 加载更多
	 */
	public void getGroupMember(long group_id, int page_num, int page_size,
			final int type) {
		GroupMsgManager.groupGetGroupMember(group_id, page_num, page_size,
				new NetStringListener() {

					@Override
					public void retuenResult(String data, boolean isFail) {
						// On a transport failure, data itself is passed on as the error message.
						if (!isFail) {
							mdata = JSON.parseObject(data);
							if (getCode() == 0) {
								// With code 0 and no data, an empty list is reported so the
								// pull animation is stopped.
								if (getData() != null) {
									List<User> list = JSON.parseArray(
											getData(), User.class);
									delegate_rc.mSuccessData(list, type);
								} else {
									delegate_rc.mSuccessData(new ArrayList<User>(), type);
								}
							} else {
								// A nonzero code reports the server message.
								delegate_rc.mErrorData(getMsg(), type);
							}
						} else {
							delegate_rc.mErrorData(data, type);
						}
					}
				});
	}

	public void delMember(long group_id, String members) {
		GroupMsgManager.delMember(group_id, members, new NetStringListener() {

			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					JSONObject jsonObject = JSON.parseObject(data);
					// Only code 0 counts as success; any other code forwards the reply's msg
					// field.
					int code = jsonObject.getIntValue("code");
					if (code == 0) {
						if (delegate_rc != null) {
							delegate_rc.mDelSuccess();
						}
					} else {
						String msg = jsonObject.getString("msg");
						if (delegate_rc != null) {
							delegate_rc.mDelError(msg);
						}
					}
				} else {
					if (delegate_rc != null) {
						delegate_rc.mDelError(data);
					}
				}
			}
		});
	}
}
