/*
 * Declares no methods; the controller implements it and is stored as the view's delegate_rc.
 */
package com.pririvan.Order.OrderExportDetail;

public interface OrderExportDetailViewDelegate {
}
