package com.pririvan.Order.OrderExportState;

import com.pririvan.model.Order;

/**
 * Callbacks the model uses to hand back a loaded Order or an error message.
 */
public interface OrderExportStateModelDelegate {
    public void mSuccess(Order order);
    public void mError(String msg);

}
