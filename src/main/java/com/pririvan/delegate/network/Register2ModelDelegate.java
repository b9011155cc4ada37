/*
 * Second registration step results: registerCallBack, fotgetPwdCallBack, or an error text.
 */
package com.pririvan.delegate.network;

public interface Register2ModelDelegate {

    void registerCallBack();

    void fotgetPwdCallBack();

    void errorCallBack(String msg);
}
