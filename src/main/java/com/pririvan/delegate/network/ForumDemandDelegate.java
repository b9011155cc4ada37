/*
 * List callbacks whose data and errors carry the page number, alongside stopping refresh or
 * load-more and toggling pull-load.
 */
package com.pririvan.delegate.network;

public interface ForumDemandDelegate {
    void errorData(String mErrorMsg, int pageNumber);

    void stopRefresh();

    void stopLoadMore();

    void setPullLoadEnable(boolean bool);

    void successData(Object data, int pageNumber);
}
