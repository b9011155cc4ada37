/*
 * Holds the form state returned by the query API and reuses it to post a query. getApi parses the
 * response into mData and reports its txtVerifyNumber value as the image path. submit reads three
 * state values from mData and calls mBreakSubmit if any is missing, so getApi must succeed first.
 * A failed request or an unparsable body passes the raw response text to mError, and every
 * callback is skipped while the delegate is null.
 */
package com.pririvan.More.MoreCustoms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.msgs.OrderMsgManager;

public class MoreCustomsModel {
	private MoreCustomsDelegate delegate;
	/**
	 * Parsed getApi response; it stays null until the first successful parse, so until then every
	 * getter below returns null.
	 */
	private JSONObject mData;
	private String _VIEWSTATE;
	private String _EVENTVALIDATION;
	private String _EVENTTARGET;
	private String txtVerifyNumber;

	public MoreCustomsModel() {

	}

	public void setDelegate(MoreCustomsDelegate delegate) {
		this.delegate = delegate;
	}

	public void getApi() {
		OrderMsgManager.getQueryApi(new NetStringListener() {

			@Override
			public void retuenResult(String data, boolean isFail) {
				if (!isFail) {
					try {
						mData = JSON.parseObject(data);
						if (delegate != null) {
							delegate.mSuccessGetApi(getTxtVerifyNumber());
						}
					} catch (Exception e) {
						if (delegate != null) {
							delegate.mError(data);
						}
					}
				} else {
					if (delegate != null) {
						delegate.mError(data);
					}
				}

			}
		});
	}

	public void submit(String code, String txtDeclareFormNo) {
		// The checks run in order, so only the first missing value triggers mBreakSubmit, and no
		// request is sent.
		if (get__VIEWSTATE() == null) {
			if (delegate != null) {
				delegate.mBreakSubmit();
			}
		} else if (get__EVENTVALIDATION() == null) {
			if (delegate != null) {
				delegate.mBreakSubmit();
			}
		} else if (get__EVENTTARGET() == null) {
			if (delegate != null) {
				delegate.mBreakSubmit();
			}
		} else {
			OrderMsgManager.getQueryApiSubmit(get__VIEWSTATE(),
					get__EVENTVALIDATION(), get__EVENTTARGET(), code,
					txtDeclareFormNo, new NetStringListener() {

						@Override
						public void retuenResult(String data, boolean isFail) {
							if (!isFail) {
								try {
									JSONObject jsonObject = JSON
											.parseObject(data);
									// A status of 1 sends tip to mSuccess; any other status goes
									// to mError. A missing status field reads as 0 through
									// getIntValue.
									String tip = jsonObject.getString("tip");
									int status = jsonObject
											.getIntValue("status");
									if (status == 1) {
										if (delegate != null) {
											delegate.mSuccess(tip);
										}
									} else {
										if (delegate != null) {
											delegate.mError(tip);
										}
									}
								} catch (Exception e) {
									if (delegate != null) {
										delegate.mError(data);
									}
								}
							} else {
								if (delegate != null) {
									delegate.mError(data);
								}
							}
						}
					});
		}
	}

	public String get__VIEWSTATE() {
		String ret = null;
		// A null mData throws here; the exception is swallowed, so the getter returns null.
		try {
			ret = mData.getString("__VIEWSTATE");
		} catch (Exception e) {

		}
		return ret;
	}

	public String get__EVENTVALIDATION() {
		String ret = null;
		try {
			ret = mData.getString("__EVENTVALIDATION");
		} catch (Exception e) {

		}
		return ret;
	}

	public String get__EVENTTARGET() {
		String ret = null;
		try {
			ret = mData.getString("__EVENTTARGET");
		} catch (Exception e) {

		}
		return ret;
	}

	public String getTxtVerifyNumber() {
		String ret = null;
		try {
			ret = mData.getString("txtVerifyNumber");
		} catch (Exception e) {

		}
		return ret;
	}
}
