/*
 * Shows goods in a two-column pull-to-refresh grid, fetched through GoodsViewDelegate in pages of
 * page_size (15) items. page_num holds the next page to request. init requests the first page at
 * once, so the delegate must be ready at construction. Results come back through setGoodsList,
 * with type 0 for a fresh load and type 1 for more, while errorStop only ends the loading
 * indicator. Scroll loading stays on only while the last page came back full.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.GoodsListAdapter;
import com.pririvan.delegate.view.GoodsViewDelegate;
import com.pririvan.model.Goods;
import com.pririvan.widgets.pulltorefresh.PullToRefreshBase;
import com.pririvan.widgets.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListView {

    private Activity activity;
    private View view;
    private GoodsViewDelegate delegate;
    private GridView gridView;
    private GoodsListAdapter adapter;
    private PullToRefreshGridView refreshGridView;
    /**
     * Collects every loaded item and is passed to the adapter again after each setGoodsList call.
     */
    private List<Goods> goodses = new ArrayList<>();
    private int page_num = 0;
    private int page_size = 15;

    public GoodsListView(Activity activity, GoodsViewDelegate delegate) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_goods_list, null);
        // The delegate is stored before init because init calls delegate.vFirstLoad.
        this.delegate = delegate;
        init();
    }

    private void init() {
        //1.head
        View headView = view.findViewById(R.id.head_top);
        View rlReturn = headView.findViewById(R.id.rl_return);
        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("商品推荐");

        //2.gridview
        refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.gridview);
        gridView = refreshGridView.getRefreshableView();
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setBackgroundColor(activity.getResources().getColor(R.color.commonBg));
        gridView.setLayoutParams(fParams);
        gridView.setNumColumns(2);
        adapter = new GoodsListAdapter(activity);
        gridView.setAdapter(adapter);
        // The pull-up gesture is off; more pages load when the grid is scrolled to its end.
        refreshGridView.setPullLoadEnabled(false);
        refreshGridView.setScrollLoadEnabled(true);
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Refresh asks for page 0. setGoodsList then resets page_num and replaces the list
                // instead of appending.
                delegate.vFirstLoad(0,page_size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Requests page_num, which setGoodsList advanced after the last full page.
                delegate.vLoadMore(page_num,page_size);
            }
        });
        delegate.vFirstLoad(page_num,page_size);

    }

    public View getView() {
        return view;
    }

    /**
     * 解析返回的商品数据
     */
    public void setGoodsList(List<Goods> list,int type) {
        if(type == 0) {
            refreshGridView.onPullDownRefreshComplete();
            page_num = 0 ;
            if(list.size() >= page_size) {
                page_num ++;
                refreshGridView.setScrollLoadEnabled(true);
            } else {
                refreshGridView.setScrollLoadEnabled(false);
            }
            goodses.clear();
            goodses.addAll(list);
        } else if(type == 1) {
            refreshGridView.onPullUpRefreshComplete();
            if(list.size() >= page_size) {
                page_num ++;
                refreshGridView.setScrollLoadEnabled(true);
            } else {
                refreshGridView.setScrollLoadEnabled(false);
            }
            goodses.addAll(list);

        }
        adapter.setData(goodses);
    }

    /**
     * 错误或异常回调该方法
     */
    public void errorStop(int type) {
        if(type == 0) {
            refreshGridView.onPullDownRefreshComplete();

        } else if(type == 1) {
            refreshGridView.onPullUpRefreshComplete();
        }

    }


}
