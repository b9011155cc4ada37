/*
 * Demand list requests: by page, by post type, and for goods.
 */
package com.pririvan.delegate.view;

public interface ForumDemandViewDelegate {

    void vOnRefresh(int mPageNumber);

    void vOnLoadMore(int mPageNumber);

    void vPostsByType(int mType);

    void vGetGoods();
}
