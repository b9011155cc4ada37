/*
 * Callbacks the order detail model uses to report success or errors.
 */
package com.pririvan.Order.OrderYuguileiDetail;

import com.pririvan.model.Order;

public interface OrderYuguileiDetailModelDelegate {

	void mSuccess(Order order);

	void mError(String msg);

}
