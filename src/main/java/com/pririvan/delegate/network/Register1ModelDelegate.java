/*
 * First registration step results: a check that passes returns type, phone and message, otherwise
 * an error text.
 */
package com.pririvan.delegate.network;

public interface Register1ModelDelegate {

    void checkOkCallBack(int type, String phone, String msg);

    void errorCallBack(String msg);
}
