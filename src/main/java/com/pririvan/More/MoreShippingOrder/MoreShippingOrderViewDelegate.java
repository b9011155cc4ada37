/*
 * Declares no methods. The activity implements it and passes itself to the view's setDelegate.
 */
package com.pririvan.More.MoreShippingOrder;

public interface MoreShippingOrderViewDelegate {

}
