/*
 * Funnels POST requests through one shared CCHttp held by a single ApiClient, configured once with
 * a 20 * 1000 = 20000 timeout. Both post overloads add user_id and sessionid from MyApp to the
 * params, then hand the request and String callback to that client.
 */
package com.pririvan.common;

import cc.frame.base.CCHttp;
import cc.frame.http.AjaxParams;

import com.pririvan.app.MyApp;

public class ApiClient {

	public static ApiClient client = new ApiClient();
	private CCHttp httpClient;

	private ApiClient() {
		this.httpClient = new CCHttp();
		this.httpClient.configTimeout(20 * 1000);
	}

	public static ApiClient getInstance() {
		return client;
	}

	/**
	 * post 方法，自动附带 user_id 和 sessionid
	 * @param url
	 * @param params AjaxParams
	 * @param baseAjaxCallBack
	 */
	public void post(String url, AjaxParams params,
			BaseAjaxCallBack<String> baseAjaxCallBack) {
		// Writes into the caller's AjaxParams, so the same object keeps these two keys after the
		// call.
		params.put("user_id", MyApp.getInstance().getUserId_2());
		params.put("sessionid", MyApp.getInstance().getSessionid());

		this.httpClient.post(url, params, baseAjaxCallBack);
	}

	/**
	 * 指定 contentType 的 post 方法，自动附带 user_id 和 sessionid
	 * @param url
	 * @param params
	 * @param contentType
	 * @param baseAjaxCallBack
	 */
	public void post(String url, AjaxParams params, String contentType,
			BaseAjaxCallBack<String> baseAjaxCallBack) {
		params.put("user_id", MyApp.getInstance().getUserId_2());
		params.put("sessionid", MyApp.getInstance().getSessionid());

		this.httpClient.post(url, null, params, contentType, baseAjaxCallBack);
	}

	public void cancleTask() {
		this.httpClient.cancle();
	}
}
