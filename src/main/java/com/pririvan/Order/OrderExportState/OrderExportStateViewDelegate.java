/*
 * Empty callback interface the export status view exposes through delegate_rc.
 */
package com.pririvan.Order.OrderExportState;

public interface OrderExportStateViewDelegate {

}
