/*
 * Payment results: an error text, a general success, or a separate payment-success signal.
 */
package com.pririvan.delegate.network;

public interface PayModelDelegate {

    void mError(String error);

    void mSuccess();

    void mPaySuccess();
}
