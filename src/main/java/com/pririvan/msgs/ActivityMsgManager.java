/*
 * Wraps the activity endpoints of the app server. Every method builds form parameters, posts them
 * with the shared client from MyApp, and passes the outcome to the given listener. On success the
 * raw response body is handed on unparsed with the error flag false, and on any failure the
 * listener gets a fixed retry message with the flag true. Nothing is stored between calls, and a
 * null listener is allowed; the request is still sent and the result dropped.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.interfaces.NetStringListener;

public  class ActivityMsgManager {
	
	public static void getLastActivity(final NetStringListener listener) {
		// The same base address is written out in every method here, so moving the server means
		// changing each copy.
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		MyApp.getApiClient().post(url+"/activity/getLastActivity", params, new BaseAjaxCallBack<String>() {
			// The body is forwarded without reading any status field, so an error the server
			// reports inside a successful response still arrives with the flag false; callers must
			// parse and check it.
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			// The throwable, error number and server message are all dropped; the listener cannot
			// tell one failure from another.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * The numeric arguments are sent as decimal strings, and comment_user is sent as given.
	 */
	public static void getComment(long post_id,int page_num,int page_size,int sub_page_size,String comment_user,final NetStringListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("post_id",String.valueOf(post_id));
		params.put("page_num",String.valueOf(page_num));
		params.put("page_size",String.valueOf(page_size));
		params.put("sub_page_size",String.valueOf(sub_page_size));
		params.put("comment_user",comment_user);
		MyApp.getApiClient().post(url+"/activity/getComment", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * Posts to the same /activity/getComment path as getComment but sends comment_id and no
	 * post_id or sub_page_size, so the two calls differ only in their parameters.
	 */
	public static void getSubComment(int page_num,int page_size,String comment_id,final NetStringListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("page_num",String.valueOf(page_num));
		params.put("page_size",String.valueOf(page_size));
		params.put("comment_id",comment_id);
		MyApp.getApiClient().post(url+"/activity/getComment", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	/**
	 * Sends only paging values; the page numbering base is whatever the caller passes.
	 */
	public static void getActivities(int page_num, int page_size, final NetStringListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("page_num",String.valueOf(page_num));
		params.put("page_size",String.valueOf(page_size));

		MyApp.getApiClient().post(url+"/activity/getActivities", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * Sends the single id as a decimal string under the key activity_id.
	 */
	public static void getActivity(long activity_id,final NetStringListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("activity_id",String.valueOf(activity_id));
		MyApp.getApiClient().post(url+"/activity/getActivity", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	/**
	 * The id goes out under the key active_id, not the activity_id used by getActivity and
	 * getActivityHtml. All form fields are sent as given, and ticket_type is sent as a decimal
	 * string.
	 */
	public static void activityEnter(long activity_id, String name,String phone,String company,String email,String goods_desc,int ticket_type, final NetStringListener listener) {
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("active_id",String.valueOf(activity_id));
		params.put("name",name);
		params.put("phone",phone);
		params.put("company",company);
		params.put("email",email);
		params.put("goods_desc",goods_desc);
		params.put("ticket_type",String.valueOf(ticket_type));

		MyApp.getApiClient().post(url+"/activity/enter", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}
	
	
	/**
	 * Posts to the bare /activity path and forwards whatever body comes back, as a string, like
	 * the other calls here.
	 */
	public static void getActivityHtml(long activity_id,final NetStringListener listener)
	{
		String url = "http://app-server.example:31758";
		AjaxParams params = new AjaxParams();
		params.put("activity_id",String.valueOf(activity_id));
		MyApp.getApiClient().post(url+"/activity", params, new BaseAjaxCallBack<String>() {
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			public void onFailure(Throwable t, int errorNo, String strMsg) {
				String msg ="信号不好，请重试";
				if (listener != null) {
					listener.retuenResult(msg, true);
				}
			}
		});
	}

}
