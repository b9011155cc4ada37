/*
 * Runs this screen's three network requests through GroupMsgManager, parses each JSON reply with
 * fastjson and reports the outcome to delegate_rc. When isFail is set, the raw data is passed on
 * as the error message. Otherwise a code of 0 means success, and any other code passes on the
 * reply's msg. The type argument is not used in the request; it is handed back unchanged so the
 * view can stop the right indicator.
 */
package com.pririvan.Group.GroupMyGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Group;
import com.pririvan.msgs.GroupMsgManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMyGroupModel extends ModelBase {

	public GroupMyGroupModelDelegate delegate_rc;

	public void getJoinedCount(){
		GroupMsgManager.groupGetJoinCount(new NetStringListener() {
			
			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					JSONObject jsonObject = JSON.parseObject(data);
					int code=jsonObject.getIntValue("code");
					if (code==0) {
						String dataStr=jsonObject.getString("data");
						// The count sits in a nested JSON string under "data"; for example
						// {"GROUP_COUNT":3} yields 3, and getIntValue yields 0 when the key is
						// missing.
						int GROUP_COUNT=JSON.parseObject(dataStr).getIntValue("GROUP_COUNT");
						delegate_rc.mSuccessGroupCount(GROUP_COUNT);
					}else {
						delegate_rc.mError(jsonObject.getString("msg"));
					}
				}else {
					delegate_rc.mError(data);
				}
			}
		});
	}

	public void getJoinedGroupList(int page_num,int page_size, final int type){
		GroupMsgManager.groupGetJoinGroups(page_num, page_size, new NetStringListener() {
			
			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					// The parsed reply is kept in the inherited mdata before the inherited
					// getCode, getData and getMsg are called.
					mdata = JSON.parseObject(data);
					if (getCode() == 0) {

						// A successful reply with no data is passed on as an empty list, so the list's
						// refresh or load-more indicator is stopped.
						if (getData() != null) {
							List<Group> groups=JSON.parseArray(getData(), Group.class);
							delegate_rc.mSuccessGroupList(groups,type);
						} else {
							delegate_rc.mSuccessGroupList(new ArrayList<Group>(), type);
						}
					}else {
						delegate_rc.mErrorGroupList(getMsg(), type);
					}
				}else {
					delegate_rc.mErrorGroupList(data,type);
				}
				
			}
		});
	}

	public void searchGroup(String keyword,int page_num,int page_size,final int type){
		GroupMsgManager.searchGroup(keyword, page_num, page_size, new NetStringListener() {
			
			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					mdata = JSON.parseObject(data);
					if (getCode() == 0) {

						// Same handling as the joined list: a successful reply with no data
						// becomes an empty list.
						if (getData() != null) {
							List<Group> groups=JSON.parseArray(getData(), Group.class);
							delegate_rc.mSuccessGroupList(groups,type);
						} else {
							delegate_rc.mSuccessGroupList(new ArrayList<Group>(), type);
						}
					}else{
						if (delegate_rc != null) {
							delegate_rc.mErrorGroupList(getMsg(), type);
						}
					}

				}else{
					if (delegate_rc != null) {
						delegate_rc.mErrorGroupList(data, type);
					}
				}
				
			}
		});
	}



}
