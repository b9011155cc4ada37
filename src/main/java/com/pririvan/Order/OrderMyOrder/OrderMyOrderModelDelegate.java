package com.pririvan.Order.OrderMyOrder;

import com.pririvan.model.Order;

import java.util.List;

/**
 * Callbacks from the order list request; freshType is 0 for refresh and 1 for load more, type
 * is the tab the request was for.
 */
public interface OrderMyOrderModelDelegate {
	void mSuccess(List<Order> alOrder, int freshType, int type);

	void mError(String sError, int freshType);
}
