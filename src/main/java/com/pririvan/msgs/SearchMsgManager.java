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
	public static void search(String number, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("number", number);
		MyApp.getApiClient().post(URLs.QRT_SEARCH, params, new BaseAjaxCallBack<String>() {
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
	 * 按编号查询子目注释
	 */
	public static void searchByCode(String number, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("number", number);
		MyApp.getApiClient().post(URLs.QRT_SEARCHBYCODE, params, new BaseAjaxCallBack<String>() {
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
	 * 按ID查询税则明细
	 */
	public static void searchById(String id, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("id", id);
		MyApp.getApiClient().post(URLs.QRT_SEARCHBYID, params, new BaseAjaxCallBack<String>() {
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
	 * HS编码查询
	 */
	public static void searchHS(String hsname, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("hsname", hsname);
		MyApp.getApiClient().post(URLs.QRT_HS_SEARCH, params, new BaseAjaxCallBack<String>() {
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
	 * 查询章节下的节点
	 */
	public static void searchItemByChapter(String content, String chapterId, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("hsname", content);
		params.put("chapterId", chapterId);
		MyApp.getApiClient().post(URLs.QRT_SEARCH_ITEM_BY_CHAPTER, params, new BaseAjaxCallBack<String>() {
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
	 * 在指定节点下HS查询
	 */
	public static void searchByTreeNodeId(String content, String treeNodeId, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("hsname", content);
		params.put("treeNodeId", treeNodeId);
		MyApp.getApiClient().post(URLs.QRT_SEARCH_BY_TREENODEID, params, new BaseAjaxCallBack<String>() {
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
	 * 查询品目注释
	 */
	public static void getProductDesc(String p_code, final NetStringListener listener) {
		AjaxParams params = new AjaxParams();
		params.put("p_code", p_code);
		MyApp.getApiClient().post(URLs.QRT_GETPRODUCTDESC, params, new BaseAjaxCallBack<String>() {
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
