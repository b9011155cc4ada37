/*
 * Callbacks the detail model uses to report a parsed order or an error.
 */
package com.pririvan.Order.OrderOtherDetail;

import com.pririvan.model.Order;

public interface OrderOtherDetailModelDelegate {
	void mError(String msg);
	
	void  mSuccess(Order order);
}
