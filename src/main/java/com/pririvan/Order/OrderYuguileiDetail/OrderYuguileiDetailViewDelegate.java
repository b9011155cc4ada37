/*
 * Callbacks the order detail view can send to its controller.
 */
package com.pririvan.Order.OrderYuguileiDetail;

public interface OrderYuguileiDetailViewDelegate {

}
