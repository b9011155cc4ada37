/*
 * Wraps the screen's two network calls: posting a message and fetching one page of replies. Each
 * parses the JSON answer, treats code 0 as success, and otherwise hands the msg field, or the raw
 * data on a network failure, to mError. Answers are dropped when no delegate is set.
 */
package com.pririvan.User.UserReply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.ReplyMessage;
import com.pririvan.msgs.UserMsgManager;

import java.util.List;

public class UserReplyModel extends ModelBase {

	public UserReplyModelDelegate delegate_rc;

	public void sendMessage(final String content){
		UserMsgManager.message(content, new NetStringListener() {
			@Override
			public void retuenResult(String data, boolean isFail) {
				if(!isFail) {
					try {
						JSONObject jsonObject = JSON.parseObject(data);

						// getIntValue gives 0 when code is absent, so such an answer counts as
						// success.
						int code = jsonObject.getIntValue("code");
						if(code == 0) {
							if(null != delegate_rc) {
								delegate_rc.mSuccessSend(content);
							}
						}else {
							String msg = jsonObject.getString("msg");
							if(null != delegate_rc) {
								delegate_rc.mError(msg);
							}
						}
					} catch (Exception e) {
					}
				}else {
					if(null != delegate_rc) {
						delegate_rc.mError(data);
					}
				}
			}
		});
	}

	public void getReply(int page_num,int page_size){
		UserMsgManager.getReply(page_num, page_size,new NetStringListener() {
			@Override
			public void retuenResult(String data, boolean isFail) {
				if(!isFail) {
					try {
						JSONObject jsonObject = JSON.parseObject(data);

						int code = jsonObject.getIntValue("code");
						if(code == 0) {
							String dataStr = jsonObject.getString("data");
							// The data field becomes a ReplyMessage list; any parse failure
							// reaches mError as the exception text.
							List<ReplyMessage> messages = JSON.parseArray(dataStr,ReplyMessage.class);
							if(null != delegate_rc) {
								delegate_rc.mSuccessGetMessage(messages);
							}
						}else {
							String msg = jsonObject.getString("msg");
							if(null != delegate_rc) {
								delegate_rc.mError(msg);
							}
						}
					} catch (Exception e) {
						if(null != delegate_rc) {
							delegate_rc.mError(e.toString());
						}
					}
				}else {
					if(null != delegate_rc) {
						delegate_rc.mError(data);
					}
				}
			}
		});
	}
}
