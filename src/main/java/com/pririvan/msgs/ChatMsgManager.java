/*
 * Handles the friend list and contact requests through two channels. The app-server calls post
 * form data and read a JSON reply with code, data and msg fields. Code 0 means success: list calls
 * parse data into User objects, and the others report an empty string. Any other code reports msg,
 * and both parse exceptions and network failures report an error flag true. The group and
 * contact-request calls go through the Hyphenate client instead. They run on the calling thread
 * and report to the listener before returning, with a fixed message on HyphenateException. Nothing
 * is stored between calls, and a null listener is allowed.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;

import java.util.List;

public class ChatMsgManager {
	
	/**
	 * On success the listener receives a List of User, and on error a String, so callers must use
	 * the flag to know which type to cast to.
	 */
	public static void searchFriend(String keyword,  final ReadChenMsgListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("keyword",keyword);
		MyApp.getApiClient().post(url+"/friend/srhMembers", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					// fastjson's getIntValue yields 0 when the field is absent, so a reply without
					// code follows the success branch.
					int code = jsonObject.getIntValue("code");
					if (code == 0) {
						String data = jsonObject.getString("data");
						List<User> users = JSONArray.parseArray(data, User.class);
						if (listener != null) {
							listener.retuenResult(users, false);
						}
					} else {
						String msg = jsonObject.getString("msg");

						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			// The network failure details are discarded and replaced with one fixed message.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="网路不通，请稍后重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * Success carries no data, only an empty string with the flag false.
	 */
	public static void removeFriend(String friend_id, final ReadChenMsgListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("friend_id",friend_id);
		MyApp.getApiClient().post(url+"/friend/removeFriend", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					int code = jsonObject.getIntValue("code");
					if (code == 0) {
						if (listener != null) {
							listener.retuenResult("", false);
						}
					} else {
						String msg = jsonObject.getString("msg");
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="网路不通，请稍后重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * Adds the friend through the app server directly, unlike applyAddedFriend, which sends a
	 * request through the Hyphenate contact manager.
	 */
	public static void addedFriend(String friend_id, final ReadChenMsgListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("friend_id",friend_id);
		MyApp.getApiClient().post(url+"/friend/addFriend", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					int code = jsonObject.getIntValue("code");
					if (code == 0) {
						if (listener != null) {
							listener.retuenResult("", false);
						}
					} else {
						String msg = jsonObject.getString("msg");
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="网路不通，请稍后重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * Sends no parameters, so the server decides whose friends to return; the reply is parsed into
	 * User objects just as in searchFriend.
	 */
	public static void getAllFriends(final ReadChenMsgListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();

		MyApp.getApiClient().post(url+"/friend/getFriends", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					int code = jsonObject.getIntValue("code");
					if (code == 0) {
						String data = jsonObject.getString("data");
						List<User> users = JSONArray.parseArray(data, User.class);
						if (listener != null) {
							listener.retuenResult(users, false);
						}
					} else {
						String msg = jsonObject.getString("msg");
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="网路不通，请稍后重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	
	/**
	 * Sends the friend id and the new alias as given, and reports only success or the server's
	 * message.
	 */
	public static void modifyAlise(String friend_id,String alias, final ReadChenMsgListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("friend_id",friend_id);
		params.put("alias",alias);
		MyApp.getApiClient().post(url+"/friend/modifyAlias", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				try {
					JSONObject jsonObject = JSON.parseObject(result);
					int code = jsonObject.getIntValue("code");
					if (code == 0) {
						if (listener != null) {
							listener.retuenResult("", false);
						}
					} else {
						String msg = jsonObject.getString("msg");
						if (listener != null) {
							listener.retuenResult(msg, true);
						}
					}
				} catch (Exception e) {
					String msg = e.getMessage();
					if (listener != null) {
						listener.retuenResult(msg, true);
					}
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="网路不通，请稍后重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * The Hyphenate call blocks the calling thread until it returns or throws, so the listener
	 * fires before this method returns.
	 */
	public static void applyJoinGroup(String groupid, String reason, final ReadChenMsgListener listener)
	{

		try {
			EMClient.getInstance().groupManager().applyJoinToGroup(groupid, reason);
			if (listener != null) {
				listener.retuenResult("", false);
			}
		} catch (HyphenateException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.retuenResult("申请加群失败", true);
			}
		}
	}
	
	/**
	 * Sends a contact request through the Hyphenate contact manager; on success the listener gets
	 * an empty string and the flag false.
	 */
	public static void applyAddedFriend(String toAddUsername, String reason, final ReadChenMsgListener listener)
	{

		try {
			EMClient.getInstance().contactManager().addContact(toAddUsername, reason);
			if (listener != null) {
				listener.retuenResult("", false);
			}
		} catch (HyphenateException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.retuenResult("申请加好友失败", true);
			}
		}
	}
	
	/**
	 * Declines the request from the given applier on the calling thread; any HyphenateException
	 * becomes a fixed message with the flag true.
	 */
	public static void refuseFriend(String applier, ReadChenMsgListener listener) {
		try {
			EMClient.getInstance().contactManager().declineInvitation(applier);
			if (listener != null) {
				listener.retuenResult("", false);
			}
		} catch (HyphenateException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.retuenResult("拒绝好友失败", true);
			}
		}
	}

}
