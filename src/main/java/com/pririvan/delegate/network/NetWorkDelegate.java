/*
 * Generic result callbacks: either an error message, or an untyped Object with an int tag.
 */
package com.pririvan.delegate.network;

public interface NetWorkDelegate {

    void errorData(String mErrorMsg);

    void successData(Object object, int itemListType);
}
