/*
 * Callbacks the model uses to hand back a loaded Order or an error message.
 */
package com.pririvan.Order.OrderExportDetail;

import com.pririvan.model.Order;

public interface OrderExportDetailModelDelegate {
    public void mSuccess(Order order);
    public void mError(String msg);

}
