package com.pririvan.delegate.network;

public interface LoginModelDelegate {
    /**
     * errorMsg is an Object, so the receiver must check its type before using it.
     */
    void loginCallBack(Object errorMsg, boolean result);
}
