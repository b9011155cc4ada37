/*
 * Sends favorite requests for forum posts to the API: add a post to favorites, page through the
 * favorited posts, and remove a post. Each method builds form parameters, posts them through the
 * shared client from MyApp, and reports back to the given listener from an anonymous callback. The
 * listener gets the payload, or an empty string, with false when the reply's code is 0. It gets a
 * message with true when the code is non-zero, the reply cannot be read, or the request fails. No
 * state is kept between calls, so they may be made in any order.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Post;

import java.util.List;

public class FavoritesMsgManager {

	/**
	 * Adds the post to favorites; on success the payload is an empty string, so only the false
	 * flag carries the outcome.
	 */
	public static void CollectPost(long post_id, final ReadChenMsgListener listener) {
		AjaxParams params = new AjaxParams();

		params.put("post_id", String.valueOf(post_id));

		MyApp.getApiClient().post(
				"http://api.forum.example:31758/favorites/collectPost",
				params, new BaseAjaxCallBack<String>() {
					
					@Override
					protected void onMySuccess(String result) {
						try {
							JSONObject jsonObject = JSON.parseObject(result);
							// fastjson's getIntValue yields 0 when the key is absent, so a reply
							// without a code counts as success.
							int code = jsonObject.getIntValue("code");
							
							if (code == 0) {
								if(listener != null){
									listener.retuenResult("",false);
								}
							} else {
								if (listener != null) {
									// The server's own msg text is passed through unchanged as the
									// error message.
									String msg = jsonObject.getString("msg");
									listener.retuenResult(msg, true);
								}
							}

						} catch (Exception e) {
							// Parse errors land here, for example a body that is not a JSON
							// object, and are reported with the same fixed message as a network
							// failure.
							if (listener != null) {
								listener.retuenResult("信号不好，请稍后重试", true);
							}
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						String msg = "信号不好，请稍后重试";
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					
					}
				});

	}
	
	
	
	
	/**
	 * Requests one page of favorited posts; page_num 2 and page_size 20 are sent as the strings
	 * "2" and "20".
	 */
	public static void getFavoritePostList(int page_num,int page_size,final ReadChenMsgListener listener) {
		AjaxParams params = new AjaxParams();

		params.put("page_num", String.valueOf(page_num));
		
		params.put("page_size", String.valueOf(page_size));

		MyApp.getApiClient().post(
				"http://api.forum.example:31758/favorites/getFavoritePostList",
				params, new BaseAjaxCallBack<String>() {
					
					@Override
					protected void onMySuccess(String result) {
						try {

							JSONObject jsonObject = JSON.parseObject(result);

							int code = jsonObject.getIntValue("code");

							if (code == 0) {
								String data = jsonObject.getString("data");

								// The data field is read back as a raw JSON string and parsed into
								// Post objects in a second pass.
								List<Post> posts = JSONArray.parseArray(data,
										Post.class);

								listener.retuenResult(posts, false);

							} else {

								String msg = jsonObject.getString("msg");
								listener.retuenResult(msg, true);

							}
						} catch (Exception e) {
							if (listener != null) {
								listener.retuenResult("信号不好，请稍后重试", true);
							}
						}

					}
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						String msg = "信号不好，请稍后重试";
						listener.retuenResult(msg, true);
						
					}
					
				});

	}
	
	
	/**
	 * Removes the post from favorites; the reply is handled exactly as in CollectPost.
	 */
	public static void CancelFavorites(long post_id, final ReadChenMsgListener listener) {
		AjaxParams params = new AjaxParams();

		params.put("post_id", String.valueOf(post_id));

		MyApp.getApiClient().post(
				"http://api.forum.example:31758/favorites/cancel",
				params, new BaseAjaxCallBack<String>() {
					
					@Override
					protected void onMySuccess(String result) {
						try {
							JSONObject jsonObject = JSON.parseObject(result);
							int code = jsonObject.getIntValue("code");
							
							if (code == 0) {
								if(listener != null){
									listener.retuenResult("",false);
								}
							} else {
								if (listener != null) {
									String msg = jsonObject.getString("msg");
									listener.retuenResult(msg, true);
								}
							}

						} catch (Exception e) {
							if (listener != null) {
								listener.retuenResult("信号不好，请稍后重试", true);
							}
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						String msg = "信号不好，请稍后重试";
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					
					}
				});

	}

	
}
