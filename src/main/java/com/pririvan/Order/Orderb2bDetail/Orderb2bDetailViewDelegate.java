/*
 * Callbacks the B2B detail view can send to its controller.
 */
package com.pririvan.Order.Orderb2bDetail;

public interface Orderb2bDetailViewDelegate {

}
