/*
 * Pull-to-refresh list callbacks; successData hands over an untyped Object with an int tag, so
 * receivers must cast it.
 */
package com.pririvan.delegate.network;

public interface ListViewDelegate  {

    void errorData(String mErrorMsg);

    void stopRefresh();

    void stopLoadMore();

    void setPullLoadEnable(boolean bo);

    void successData(Object object, int itemListType);

}
