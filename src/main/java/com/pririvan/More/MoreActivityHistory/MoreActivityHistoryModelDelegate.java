/*
 * Callbacks the history model uses to return a parsed page or an error message, each tagged with
 * the request's type.
 */
package com.pririvan.More.MoreActivityHistory;

import com.pririvan.model.MActivity;

import java.util.List;

public interface MoreActivityHistoryModelDelegate {
	public void mSuccess(List<MActivity> mActivity ,int type);
	public void mError(String msg ,int type);
}
