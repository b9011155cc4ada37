/*
 * Posts version, config and WeChat pay requests to the shared API client as form params. Each
 * reply reaches the listener through SearchMsgManager.raw, so success passes the server JSON and
 * failure passes a fixed hint.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.pririvan.app.MyApp;
import com.pririvan.common.URLs;
import com.pririvan.interfaces.NetStringListener;

/**
 * 版本，配置，微信支付
 */
public class OtherMsgManager {
	/**
	 * 查询APP版本 (platform 1 = Android)
	 */
	public static void getVersion(NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("platform", String.valueOf(1));
		MyApp.getApiClient().post(URLs.APP_VERSION, params, SearchMsgManager.raw(listener));
	}

	/**
	 * 查询配置信息
	 */
	public static void getConfig(int type, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("type", String.valueOf(type));
		MyApp.getApiClient().post(URLs.OTHER_CONFIG, params, SearchMsgManager.raw(listener));
	}

	/**
	 * 微信支付请求
	 */
	public static void getWxpayRequest(String orderSN, String shipName, double total, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("order_sn", orderSN);
		params.put("ship_name", shipName);
		// total is sent as the double's decimal text, so 12.5 becomes "12.5" and 10 becomes
		// "10.0".
		params.put("total", String.valueOf(total));
		MyApp.getApiClient().post(URLs.WEIXIN_PAY, params, SearchMsgManager.raw(listener));
	}
}
