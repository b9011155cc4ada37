package com.pririvan.delegate.network;

public interface LoginModelDelegate {
    /**
     * data is an Object, so the receiver must check its type before using it.
     */
    void loginCallBack(Object data, boolean isError);
}
