/*
 * Goods list results split into first-page and later-page deliveries, with each error tagged by
 * its page.
 */
package com.pririvan.delegate.network;

import com.pririvan.model.Goods;

import java.util.List;

public interface GoodsListModelDelegate {
    void mFirstLoad(List<Goods> goodsList);
    void mLoadMore(List<Goods> goodsList);
    void mErrorMsg(String error, int page);
}
