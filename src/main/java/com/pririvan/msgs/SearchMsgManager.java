/*
 * Sends tariff and HS code lookups: each method puts its inputs into form params and posts them to
 * a fixed URL on the shared API client, with raw adapting the reply to a NetStringListener. Calls
 * return at once, and the listener hears the outcome later through the callback.
 */
package com.pririvan.msgs;

import cc.frame.http.AjaxParams;

import com.pririvan.app.MyApp;
import com.pririvan.common.BaseAjaxCallBack;
import com.pririvan.common.URLs;
import com.pririvan.interfaces.NetStringListener;

/**
 * 税则与HS编码查询
 */
public class SearchMsgManager {
	/**
	 * 按关键词或编号查询税则
	 */
	public static void search(String number, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("number", number);
		MyApp.getApiClient().post(URLs.QRT_SEARCH, params, raw(listener));
	}

	/**
	 * 按编号查询子目注释
	 */
	public static void searchByCode(String number, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("number", number);
		MyApp.getApiClient().post(URLs.QRT_SEARCHBYCODE, params, raw(listener));
	}

	/**
	 * 按ID查询税则明细
	 */
	public static void searchById(String id, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		MyApp.getApiClient().post(URLs.QRT_SEARCHBYID, params, raw(listener));
	}

	/**
	 * HS编码查询
	 */
	public static void searchHS(String hsname, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("hsname", hsname);
		MyApp.getApiClient().post(URLs.QRT_HS_SEARCH, params, raw(listener));
	}

	/**
	 * 查询章节下的节点
	 */
	public static void searchItemByChapter(String content, String chapterId, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		// The search text goes under the same hsname key that searchHS uses, alongside the chapter
		// id.
		params.put("hsname", content);
		params.put("chapterId", chapterId);
		MyApp.getApiClient().post(URLs.QRT_SEARCH_ITEM_BY_CHAPTER, params, raw(listener));
	}

	/**
	 * 在指定节点下HS查询
	 */
	public static void searchByTreeNodeId(String content, String treeNodeId, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("hsname", content);
		params.put("treeNodeId", treeNodeId);
		MyApp.getApiClient().post(URLs.QRT_SEARCH_BY_TREENODEID, params, raw(listener));
	}

	/**
	 * 查询品目注释
	 */
	public static void getProductDesc(String p_code, NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("p_code", p_code);
		MyApp.getApiClient().post(URLs.QRT_GETPRODUCTDESC, params, raw(listener));
	}

	/**
	 * 回调：原样返回服务器的JSON，网络失败时返回提示 (flag true)
	 */
	static BaseAjaxCallBack<String> raw(final NetStringListener listener) {
		// Package-private so OtherMsgManager shares it; each request gets its own callback, and a
		// null listener simply drops both outcomes.
		return new BaseAjaxCallBack<String>() {
			@Override
			protected void onMySuccess(String result) {
				if (listener != null) {
					// The false flag marks a real server reply; listeners tell it apart from the
					// failure text only by this flag.
					listener.retuenResult(result, false);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (listener != null) {
					// errorNo and strMsg are ignored, so every failure gives the same message
					// whatever its cause.
					listener.retuenResult("信号不好，请稍后重试", true);
				}
			}
		};
	}
}
