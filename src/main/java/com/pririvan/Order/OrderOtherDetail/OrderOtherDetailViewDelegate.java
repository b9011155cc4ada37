/*
 * Empty interface; the detail controller implements it and the view holds it as delegate_rc.
 */
package com.pririvan.Order.OrderOtherDetail;

public interface OrderOtherDetailViewDelegate {
	
}
