package com.pririvan.Order.OrderImportState;

/**
 * 跨境进口订单状态
 */
public interface OrderImportStateViewDelegate {
}
