/*
 * Payment requests by order id, one for each payment method, each with its own argument order.
 */
package com.pririvan.delegate.view;

public interface PayViewDelegate {


    /**
     * 微信支付
     */
    void vWxpayRequest(String qrt_orderId, String mPrice, double mTitle);


    /**
     * 支付宝支付
     */
    void vAliPay(String qrt_orderId, String mTitle, String mDEsc, String mPrice);
}
