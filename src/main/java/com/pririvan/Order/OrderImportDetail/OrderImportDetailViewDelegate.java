/*
 * Empty callback interface the import detail view exposes through delegate_rc.
 */
package com.pririvan.Order.OrderImportDetail;

public interface OrderImportDetailViewDelegate {

}
