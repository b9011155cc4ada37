/*
 * Bridges a paged goods list between GoodsListView and GoodsListModel. The view asks for a page
 * through vFirstLoad or vLoadMore. The activity forwards the request to the model with mode 0
 * (first load) or 1 (load more). The model answers through mFirstLoad or mLoadMore, which pass the
 * same 0 or 1 back to setGoodsList, and errors carry the mode so the view can stop the matching
 * loading state.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.network.GoodsListModelDelegate;
import com.pririvan.delegate.view.GoodsViewDelegate;
import com.pririvan.doucument.GoodsListModel;
import com.pririvan.model.Goods;
import com.pririvan.tools.T;
import com.pririvan.view.GoodsListView;

import java.util.List;

public class GoodsListActivity extends BaseActivity implements GoodsViewDelegate, GoodsListModelDelegate {

    private GoodsListView mView;
    private GoodsListModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new GoodsListModel();
        model.setDelegate(this);
        // The activity is passed to the view twice, as context and as its GoodsViewDelegate.
        mView = new GoodsListView(this, this);
        setContentView(mView.getView());
    }

    @Override
    public void mFirstLoad(List<Goods> goodses) {
        mView.setGoodsList(goodses, 0);
    }

    @Override
    public void mLoadMore(List<Goods> goodses) {
        mView.setGoodsList(goodses, 1);
    }

    @Override
    public void mErrorMsg(String msg, int type) {
        // The view stops its loading state for that mode even when msg is null; only the toast
        // depends on msg.
        mView.errorStop(type);
        if (msg != null) {
            T.ShortToast(msg);
        }
    }

    @Override
    public void vFirstLoad(int page_num, int page_size) {
        // The trailing 0 or 1 marks the request as a first load or a load-more, and comes back
        // through the matching model callback.
        model.getGoodsList(page_num, page_size, 0);
    }

    @Override
    public void vLoadMore(int page_num, int page_size) {
        model.getGoodsList(page_num, page_size, 1);
    }
}
