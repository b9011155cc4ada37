/*
 * Posts forum comments through ForumMsgManager and reports the result to the delegate. sendComment
 * prepares the content first. A top-level comment becomes a JSON object of the text and an image
 * list, uploading any local images beforehand. A reply is sent as plain text. forumComment then
 * does the post.
 */
package com.pririvan.More.MoreActivity;

import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.ForumMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.ArrayList;
import java.util.List;

public class MoreActivityModel extends ModelBase {

	public MoreActivityModelDelegate delegate_rc;
	
	public void sendComment(String target_user_id,final long target_id, final int type, final String comment, List<String> paths, final long parent_id){
		String content = "";
		// A parent_id of 0 marks a top-level comment; any other value is a reply whose content is
		// the raw text.
		if (parent_id == 0) {
			if (paths.size() != 0) {
				// The upload is asynchronous, so the post happens inside its callback once the
				// list of uploaded image strings arrives.
				HttpPostSender.getInstance().uploadPics(paths, 100, 100, new ReadChenMsgListener() {
					@Override
					public void retuenResult(Object data, boolean isError) {
						if (!isError) {
							@SuppressWarnings("unchecked")
							List<String> imgs = (List<String>)data;
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("comment", comment);
							jsonObject.put("imgs", imgs);
							String content = jsonObject.toJSONString();
							forumComment(target_user_id, target_id, type, content, parent_id);
						}else {
							delegate_rc.mError((String)data);
						}
					}
				});
			}else{
				// Example: comment "hi" with no paths becomes a JSON object with comment "hi" and
				// an empty imgs array.
				List<String> imgs = new ArrayList<String>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("comment", comment);
				jsonObject.put("imgs", imgs);
				content = jsonObject.toJSONString();
				forumComment(target_user_id, target_id, type, content, parent_id);
			}
		}else {
			content = comment;
			forumComment(target_user_id, target_id, type, content, parent_id);
		}
	}
	
	public void forumComment(String target_user_id,final long target_id, final int type, final String content, final long parent_id){
		ForumMsgManager.forumComment(target_user_id, target_id, type, content, parent_id, new ReadChenMsgListener() {
			@Override
			public void retuenResult(Object data, boolean isError) {
				// Success carries no data. On error the data is cast to String and used as the
				// message.
				if (!isError) {
					if (delegate_rc != null) {
						delegate_rc.mSuccess();
					}
				}else {
					if (delegate_rc != null) {
						delegate_rc.mError((String)data);
					}
				}
			}
		});
	}
	
}
