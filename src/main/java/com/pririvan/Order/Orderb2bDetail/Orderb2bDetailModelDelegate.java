/*
 * Callbacks used by the B2B detail model for data and errors.
 */
package com.pririvan.Order.Orderb2bDetail;

import com.pririvan.model.MActivity;

public interface Orderb2bDetailModelDelegate {

	// 返回数据
	void mSuccess(MActivity activity);

	// 错误
	void mError(String msg);
}
