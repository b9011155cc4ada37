/*
 * Callbacks the view uses to request one page of a tab's orders.
 */
package com.pririvan.Order.OrderMyOrder;

public interface OrderMyOrderViewDelegate {
    void vRefresh(int type, int page_num, int page_size);

    void vLoadmore(int type, int page_num, int page_size);
}
