/*
 * Issues two requests through ActivityMsgManager and reports the results to delegate_c.
 * getLastActivity yields one MActivity or null. getActivityComment yields a page of Comment
 * records tagged with the caller's type. When a request fails at the network level, the raw data
 * string goes to the matching mError overload, as long as a delegate is set.
 */
package com.pririvan.More.MoreActivityHome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Comment;
import com.pririvan.model.MActivity;
import com.pririvan.msgs.ActivityMsgManager;

import java.util.List;

public class MoreActivityHomeModel  extends ModelBase{
	public MoreActivityHomeModelDelegate delegate_c ;
	public MoreActivityHomeModel() {
		
	}
	public void getLastActivity() {
		ActivityMsgManager.getLastActivity(new NetStringListener(){
			@Override
			public void retuenResult(String data, boolean isFail) {
				if(!isFail){
					// This request reads code, data and msg straight from its own parsed object
					// rather than through the inherited mdata helpers.
					JSONObject jsonObject = JSON.parseObject(data) ;
					int code = jsonObject.getIntValue("code") ;
					if(code == 0) {
						String dataStr = jsonObject.getString("data") ;						
						// The data field is an array holding at most the newest MActivity.
						List<MActivity> activities = JSON.parseArray(dataStr, MActivity.class);
						// A null or empty array becomes a null activity, so the delegate's
						// mSuccess has to accept null.
						MActivity moreActivity = activities == null || activities.isEmpty() ? null : activities.get(0);
						delegate_c.mSuccess(moreActivity);
					} else {
						String msg = jsonObject.getString("msg") ;
						delegate_c.mError(msg);
					}
				} else {
					if(delegate_c != null) {
						delegate_c.mError(data);
					}
				}			
			}
		});
	}
	
	/**
	 * post_id, page_num, page_size, sub_page_size and comment_user are forwarded unchanged; type
	 * only tags the callback.
	 */
	public void getActivityComment(long post_id , int page_num ,int page_size ,int sub_page_size, String comment_user ,final int type) {
		ActivityMsgManager.getComment(post_id, page_num, page_size, sub_page_size, comment_user, new NetStringListener(){

			@Override
			public void retuenResult(String data, boolean isFail) {
				if(!isFail) {
					try {
						// Storing the parse in mdata lets getCode, getData and getMsg read this
						// response.
						mdata = JSON.parseObject(data) ;
						if(getCode() == 0) {
							// The data field is parsed as a JSON array of Comment records.
							List<Comment> commentList = JSONArray.parseArray(getData() , Comment.class);
							if(delegate_c != null) {
								delegate_c.mSuccess(commentList, type);
							}
						} else {
							if(delegate_c != null) {
								delegate_c.mError( getMsg() ,type);
							}
						}
					} catch(Exception e) {
						
					}
				} else {
					if(delegate_c != null) {
						delegate_c.mError(data ,type);
					}
				}
				
			}
			
		});
	}

}
