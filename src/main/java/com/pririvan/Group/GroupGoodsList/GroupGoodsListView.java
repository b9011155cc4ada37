/*
 * Shows a group's products in a two-column pull-to-refresh grid with two tabs, selected by type 0
 * and 1, and keeps the paging state. setup reads group_id from the intent and builds the header
 * and grid. Each tab button restyles both buttons, switches type, resets page_num and asks
 * delegate_rc for page 0. initGridView sets up the grid and requests the first page of tab 0.
 * Replies reach setGoodsList, which drops those for another tab, replaces or extends goodses, and
 * gives the whole list to the adapter; errorStop only ends the running animation.
 */
package com.pririvan.Group.GroupGoodsList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.adapter.GoodsListAdapter;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Goods;
import com.pririvan.widgets.pulltorefresh.PullToRefreshBase;
import com.pririvan.widgets.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GroupGoodsListView extends ViewBase {
    public GroupGoodsListViewDelegate delegate_rc;
    private GroupGoodsListModel model;

    private TextView tvImport, tvExport;
    private PullToRefreshGridView refreshGridView;
    private GridView gridView;
    private GoodsListAdapter adapter;

    /**
     * Items gathered for the current tab; the adapter gets this list after each accepted reply.
     */
    private List<Goods> goodses = new ArrayList<>();

    /**
     * Page to ask for on scroll load. It is reset to 0 on a tab switch or a first-load reply, and
     * goes up by one for each full page.
     */
    private int page_num = 0;
    /**
     * A reply this long or longer counts as a full page and keeps scroll loading on.
     */
    private int page_size = 15;

    /**
     * Selected tab, 0 or 1; it is sent with each request and compared against each reply's tab.
     */
    private int type = 0;

    private long group_id;

    public GroupGoodsListView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {
        group_id = controller.getIntent().getLongExtra("group_id", 0);

        View.inflate(controller, R.layout.activity_group_goods_list, this);

        View topView = findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.finish();
            }
        });
        TextView tv_title = (TextView) topView.findViewById(R.id.tv_title);
        tv_title.setText("产品推荐");

        tvImport = (TextView) findViewById(R.id.tv_import);
        tvExport = (TextView) findViewById(R.id.tv_export);

        refreshGridView = (PullToRefreshGridView) findViewById(R.id.refreshGridView);
        gridView = refreshGridView.getRefreshableView();
        adapter = new GoodsListAdapter(controller);
        gridView.setAdapter(adapter);

        tvImport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab already selected does nothing, so no duplicate request is sent.
                if (type != 0){
                    tvImport.setTextColor(controller.getResources().getColor(R.color.white));
                    tvImport.setBackgroundResource(R.drawable.group_goods_list_left_click);
                    tvExport.setTextColor(controller.getResources().getColor(R.color.textGray));
                    tvExport.setBackgroundResource(R.drawable.group_goods_list_right_unclick);

                    // goodses is not cleared here, so the old tab's items stay on screen until the
                    // first-load reply replaces them.
                    type = 0;
                    page_num = 0;
                    delegate_rc.vFirstLoad(group_id, type, page_num, page_size);
                }
            }
        });

        tvExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type != 1){
                    tvExport.setTextColor(controller.getResources().getColor(R.color.white));
                    tvExport.setBackgroundResource(R.drawable.group_goods_list_right_click);
                    tvImport.setTextColor(controller.getResources().getColor(R.color.textGray));
                    tvImport.setBackgroundResource(R.drawable.group_goods_list_left_unclick);

                    type = 1;
                    page_num = 0;
                    delegate_rc.vFirstLoad(group_id, type, page_num, page_size);
                }
            }
        });
    }

    public void initGridView(){
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setBackgroundColor(controller.getResources().getColor(R.color.commonBg));
        gridView.setLayoutParams(fParams);
        gridView.setNumColumns(2);

        // Loading by pull-up gesture is off; more items load by scrolling to the end. Scroll
        // loading starts enabled, and the first reply decides whether it stays on.
        refreshGridView.setPullLoadEnabled(false);
        refreshGridView.setScrollLoadEnabled(true);
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always asks for page 0 of the current tab; page_num is reset in
                // setGoodsList once the reply arrives.
                delegate_rc.vFirstLoad(group_id, type, 0, page_size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                delegate_rc.vLoadMore(group_id, type, page_num, page_size);
            }
        });

        // Here type and page_num are both still 0, so this asks for the first page of tab 0.
        delegate_rc.vFirstLoad(group_id, type, page_num, page_size);
    }

    public void setGoodsList(List<Goods> goodses, int type, int tab){
        // Here type is the replace/append flag from the model, not the tab field of the same name;
        // tab is the tab the request was for, and a reply for a tab left since only ends its
        // animation.
        if(tab != this.type){
            // Example: the user taps the second tab, so type becomes 1, while a tab-0 load is
            // running. When that load returns with tab 0, only its animation stops and its items
            // are dropped.
            errorStop(type);
            return;
        }
        if(type == 0){
            refreshGridView.onPullDownRefreshComplete();
            page_num = 0;
            // With page_size 15, 15 items set page_num to 1 and keep scroll load on, so the next
            // vLoadMore asks for page 1. 10 items leave page_num at 0 and turn scroll load off.
            if(goodses.size() >= page_size){
                page_num += 1;
                refreshGridView.setScrollLoadEnabled(true);
            }else{
                refreshGridView.setScrollLoadEnabled(false);
            }
            this.goodses.clear();
            this.goodses.addAll(goodses);
        }else if(type == 1){
            refreshGridView.onPullUpRefreshComplete();
            // A full appended page moves page_num on, for example from 1 to 2; a short one turns
            // off further scroll loads.
            if(goodses.size() >= page_size){
                page_num += 1;
                refreshGridView.setScrollLoadEnabled(true);
            }else{
                refreshGridView.setScrollLoadEnabled(false);
            }
            this.goodses.addAll(goodses);
        }

        adapter.setData(this.goodses);
    }

    /**
     * Values other than 0 and 1 stop nothing.
     */
    public void errorStop(int type){
        if(type == 0){
            refreshGridView.onPullDownRefreshComplete();
        }else if(type == 1){
            refreshGridView.onPullUpRefreshComplete();
        }
    }

    public void setModel(GroupGoodsListModel cmodel){
        model = cmodel;
    }
}
