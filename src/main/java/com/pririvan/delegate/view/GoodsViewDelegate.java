/*
 * Goods list requests for the first page or a later one, each given a page number and a page size.
 */
package com.pririvan.delegate.view;

public interface GoodsViewDelegate {


    void vFirstLoad(int page, int pageSize);
    void vLoadMore(int page, int pageSize);

}
