/*
 * Paging requests for the user's posts and for collected posts; refresh takes a pull-down flag,
 * and load-more takes a page size.
 */
package com.pririvan.delegate.view;

public interface MyPostsViewDelegate {

    void vOnRefreshMyPost(int mPageNumber, int isPullDown);
    void vOnLoadMoreMyPost(int mPageNumber, int pageSize);

    void vOnRefreshCollect(int mPageNumber, int isPullDown);
    void vOnLoadMoreCollect(int mPageNumber, int pageSize);
}
