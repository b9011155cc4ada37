/*
 * Callbacks through which the import-detail model delivers a parsed Order or an error message.
 */
package com.pririvan.Order.OrderImportDetail;

import com.pririvan.model.Order;

public interface OrderImportDetailModelDelegate {
	void mSuccess(Order order);

	void mError(String msg);
}
