/*
 * Callbacks through which the model hands back a parsed order or an error message.
 */
package com.pririvan.Order.OrderImportState;

import com.pririvan.model.Order;

/**
 * 跨境进口订单状态
 */
public interface OrderImportStateModelDelegate {
    void mSuccess(Order order);
    void mError(String msg);
}
