package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.common.URLs;
import com.pririvan.interfaces.NetStringListener;

/**
 * 版本，配置，微信支付
 */
public class OtherMsgManager {
	/**
	 * 查询APP版本 (platform 1 = Android)
	 */
	public static void getVersion(final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("platform", String.valueOf(1));
		MyApp.getApiClient().post(URLs.APP_VERSION, params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					String msg = "信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}
		});
	}

	/**
	 * 查询配置信息
	 */
	public static void getConfig(int type, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("type", String.valueOf(type));
		MyApp.getApiClient().post(URLs.OTHER_CONFIG, params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					String msg = "信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}
		});
	}

	/**
	 * 微信支付请求
	 */
	public static void getWxpayRequest(String orderSN, String shipName, double total, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("order_sn", orderSN);
		params.put("ship_name", shipName);
		params.put("total", String.valueOf(total));
		MyApp.getApiClient().post(URLs.WEIXIN_PAY, params, new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					String msg = "信号不好，请稍后重试";
					listener.retuenResult(msg, true);
				}
			}
		});
	}
}
