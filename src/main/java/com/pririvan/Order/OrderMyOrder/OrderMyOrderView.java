/*
 * Builds the my-orders screen: a pull-to-refresh list whose header holds five tabs, each with its
 * own order list, adapter, page counter and load-more flag. The field type marks the selected tab.
 * A tab click swaps the highlight and the adapter, and on that tab's first visit it asks
 * delegate_rc for page 0. Requests go out through OrderMyOrderViewDelegate. Results come back
 * through setData, tagged with the tab they were for, or through stopListView, which only ends the
 * indicator. The owner sets delegate_rc before calling initListView, so that refresh and load-more
 * reach the delegate.
 */
package com.pririvan.Order.OrderMyOrder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.OrderMyOrderAdapter;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.Order;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one screen, and no request leaves it until the owner assigns delegate_rc.
 */
public class OrderMyOrderView {
    private Activity activity;
    private View view;
    private RelativeLayout rootView;
    private FirstLoadingDialog loadingDialog;

    private View headView;
    /**
     * Each tab has a container, an icon and a label, and a tab switch flips these between a
     * highlighted look and a gray one.
     */
    private LinearLayout llExport, llImport,llYuguilei,llOther,llB2b;
    private ImageView ivExport, ivImport,ivYuguilei,ivB2b,ivOther;
    private TextView tvExport, tvImport,tvYuguilei,tvB2b,tvOther;
    private XListView listView;
    /**
     * Each tab has its own adapter fed by its own list, so a tab switch only calls setAdapter and
     * the cached rows appear at once.
     */
    private OrderMyOrderAdapter exportAdapter, importAdapter,yuguileiAdapter,b2bAdapter,otherAdapter;

    /**
     * Next page and load-more state of each tab, indexed by type, so a tab switch keeps both.
     */
    private int[] page_num = new int[5];
    private boolean[] loadMore = new boolean[5];
    /**
     * This many rows are asked for per request, and a reply of at least this many rows is taken to
     * mean another page may exist.
     */
    private int page_size = 15;
    /**
     * Selected tab, mapped by the switches as 0 export, 1 import, 2 yuguilei, 3 other and 4 b2b.
     * It indexes page_num and loadMore, so it must stay within 0 to 4.
     */
    private int type;

    /**
     * setData clears or extends these lists in place and hands each one back to its matching
     * adapter.
     */
    private List<Order> exportOrderList = new ArrayList<>();
    private List<Order> importOrderList = new ArrayList<>();
    private List<Order> yuguileiOrderList = new ArrayList<>();
    private List<Order> b2bOrderList = new ArrayList<>();
    private List<Order> otherOrderList = new ArrayList<>();

    /**
     * These flags make a tab fetch only on its first visit; later visits show the cached list
     * until the user pulls to refresh.
     */
    private boolean exportFirstTime = true;
    private boolean importFirstTime = true;
    private boolean yuguileiFirstTime = true;
    private boolean b2bFirstTime = true;
    private boolean otherFirstTime = true;

    /**
     * Builds every view and adapter at once, but the list loads nothing until initListView runs.
     */
    public OrderMyOrderView (Activity activity){
        this.activity = activity;
        // The layout is inflated without a parent, and getView hands it to the owner to display.
        view = View.inflate(activity, R.layout.activity_order_my_order, null);

        // The start tab comes from the launching intent and is 0 when the extra is absent.
        type = activity.getIntent().getIntExtra("type", 0);

        // init reads type, so it must run after the intent extra is read.
        init();
    }

    private void init() {
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        // The loading dialog is attached to rootView, and showLoadingDialog and
        // dismissLoadingDialog toggle it there.
        loadingDialog = new FirstLoadingDialog(activity, rootView);

        View top = view.findViewById(R.id.head_top);
        // The return button finishes the whole activity.
        top.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) view.findViewById(R.id.tv_title)).setText("我的订单");

        // The tab strip is a separate layout, added as the list header so it scrolls with the
        // orders.
        headView = View.inflate(activity, R.layout.head_order_my_order, null);
        llExport = (LinearLayout) headView.findViewById(R.id.ll_export);
        ivExport = (ImageView) headView.findViewById(R.id.iv_export);
        tvExport = (TextView) headView.findViewById(R.id.tv_export);
        llImport = (LinearLayout) headView.findViewById(R.id.ll_import);
        ivImport = (ImageView) headView.findViewById(R.id.iv_import);
        tvImport = (TextView) headView.findViewById(R.id.tv_import);
        llYuguilei = (LinearLayout) headView.findViewById(R.id.ll_yuguilei);
        ivYuguilei = (ImageView) headView.findViewById(R.id.iv_yuguilei);
        tvYuguilei = (TextView) headView.findViewById(R.id.tv_yuguilei);
        llB2b = (LinearLayout) headView.findViewById(R.id.ll_b2b);
        ivB2b = (ImageView) headView.findViewById(R.id.iv_b2b);
        tvB2b = (TextView) headView.findViewById(R.id.tv_b2b);
        llOther = (LinearLayout) headView.findViewById(R.id.ll_other);
        ivOther = (ImageView) headView.findViewById(R.id.iv_other);
        tvOther = (TextView) headView.findViewById(R.id.tv_other);

        // One list is shared by all tabs, and only its adapter and load-more footer change from
        // tab to tab.
        listView = (XListView) view.findViewById(R.id.listView);
        exportAdapter = new OrderMyOrderAdapter(activity);
        importAdapter = new OrderMyOrderAdapter(activity);
        yuguileiAdapter = new OrderMyOrderAdapter(activity);
        b2bAdapter = new OrderMyOrderAdapter(activity);
        otherAdapter = new OrderMyOrderAdapter(activity);

        // firstChlick uses the views and adapters found and built above, so it must run after
        // them.
        firstChlick(type);

        listView.addHeaderView(headView);

        // The tab listeners are wired last, and no request is made here.
        headViewClickEvent();
    }

    /**
     * Both callbacks do nothing while delegate_rc is null, so delegate_rc must be assigned before
     * this is called.
     */
    public void initListView(){
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (delegate_rc != null){
                    // A pull-to-refresh always asks for page 0; setData with freshType 0 then
                    // resets page_num and replaces the list.
                    delegate_rc.vRefresh(type, 0, page_size);
                }
            }

            @Override
            public void onLoadMore() {
                if (delegate_rc != null){
                    // page_num[type] is the next page to ask for; with page_size 15 and two full
                    // pages loaded, it holds 2.
                    delegate_rc.vLoadmore(type, page_num[type], page_size);
                }
            }
        });

        listView.setPullRefreshEnable(true);
        // Load-more starts off, and only setData or a tab switch turns it on, once a full page has
        // arrived.
        listView.setPullLoadEnable(false);
        listView.autoRefresh();
    }

    /**
     * freshType 0 replaces the list of tab type (refresh), 1 appends to it (load more); any
     * other value only updates paging. type is the tab the request was made for, so a response
     * that lands after a tab switch fills its own tab, and the list keeps the selected tab's
     * load-more state.
     */
    public void setData(List<Order> packages, int freshType, int type){
        // packages must not be null, because its size is read below.
        if (freshType == 0){
            // The counter is reset before counting, so a refresh that returns a full first page
            // leaves page_num at 1, whatever was loaded before.
            page_num[type] = 0;
        }
        // With page_size 15, a refresh returning 15 rows sets page_num to 1 and enables load-more.
        // A following load-more returning 6 rows leaves page_num at 1 and disables it. A page of
        // exactly 15 with nothing after it still enables load-more, and the next empty reply turns
        // it off.
        if (packages.size() >= page_size){
            page_num[type] ++;
            loadMore[type] = true;
        } else {
            loadMore[type] = false;
        }
        // A reply for another tab only stores that tab's flag, and the tab's click handler applies
        // it on its next visit.
        listView.setPullLoadEnable(loadMore[this.type]);

        if (freshType == 0){
            // The indicator is stopped even when the reply belongs to a tab that is no longer
            // shown.
            listView.stopRefresh();
            // Cases 3 and 4 map to the other and b2b lists, matching the values the click handlers
            // assign.
            switch (type){
                case 0:
                    // Clearing and refilling keeps the same list object the adapter holds, and an
                    // empty reply leaves the tab empty.
                    exportOrderList.clear();
                    exportOrderList.addAll(packages);
                    exportAdapter.setData(exportOrderList);
                    break;
                case 1:
                    importOrderList.clear();
                    importOrderList.addAll(packages);
                    importAdapter.setData(importOrderList);
                    break;
                case 2:
                    yuguileiOrderList.clear();
                    yuguileiOrderList.addAll(packages);
                    yuguileiAdapter.setData(yuguileiOrderList);
                    break;
                case 3:
                    otherOrderList.clear();
                    otherOrderList.addAll(packages);
                    otherAdapter.setData(otherOrderList);
                    break;
                case 4:
                    b2bOrderList.clear();
                    b2bOrderList.addAll(packages);
                    b2bAdapter.setData(b2bOrderList);
                    break;
            }
        } else if (freshType == 1){
            listView.stopLoadMore();
            switch (type){
                case 0:
                    // Rows are appended in reply order, after those already shown.
                    exportOrderList.addAll(packages);
                    exportAdapter.setData(exportOrderList);
                    break;
                case 1:
                    importOrderList.addAll(packages);
                    importAdapter.setData(importOrderList);
                    break;
                case 2:
                    yuguileiOrderList.addAll(packages);
                    yuguileiAdapter.setData(yuguileiOrderList);
                    break;
                case 3:
                    otherOrderList.addAll(packages);
                    otherAdapter.setData(otherOrderList);
                    break;
                case 4:
                    b2bOrderList.addAll(packages);
                    b2bAdapter.setData(b2bOrderList);
                    break;
            }
        }
    }

    /**
     * Ends the pull indicator without changing lists or paging. Any freshType other than 0 stops
     * the load-more footer.
     */
    public void stopListView(int freshType){
        if (freshType == 0){
            listView.stopRefresh();
        } else {
            listView.stopLoadMore();
        }
    }

    /**
     * All five handlers follow one pattern, and each does nothing when its tab is already
     * selected.
     */
    private void headViewClickEvent(){
        llExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this tab and grays the other four.
                if (type != 0){
                    ivExport.setImageResource(R.mipmap.s_exportaxl);
                    tvExport.setTextColor(activity.getResources().getColor(R.color.yellow));
                    ivImport.setImageResource(R.mipmap.s_importxl);
                    tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                    tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivB2b.setImageResource(R.mipmap.s_b2bxl);
                    tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivOther.setImageResource(R.mipmap.s_orderxl);
                    tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));

                    // type must change before setAdapter and the fetch, because vRefresh reads it
                    // to pick the tab and setData to show its load-more state.
                    type = 0;
                    // Setting the tab's own adapter shows its cached rows at once, before any
                    // reply arrives.
                    listView.setAdapter(exportAdapter);
                    // Restores this tab's load-more state, so the footer matches the rows now
                    // shown.
                    listView.setPullLoadEnable(loadMore[type]);
                    // Later visits make no request, and the list stays as last loaded until a
                    // pull-to-refresh.
                    if (exportFirstTime){
                        if (delegate_rc != null){
                            // page_num is reset so the first page is requested, and setData resets
                            // it again when the reply arrives.
                            page_num[type] = 0;
                            delegate_rc.vRefresh(type, page_num[type], page_size);
                        }

                        // The flag clears even when delegate_rc is null, so a skipped fetch is not
                        // retried on a later visit.
                        exportFirstTime = false;
                    }
                }
            }
        });
        llImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1){
                    ivImport.setImageResource(R.mipmap.s_import_axl);
                    tvImport.setTextColor(activity.getResources().getColor(R.color.yellow));
                    ivExport.setImageResource(R.mipmap.s_exportxl);
                    tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                    tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivB2b.setImageResource(R.mipmap.s_b2bxl);
                    tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivOther.setImageResource(R.mipmap.s_orderxl);
                    tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));

                    type = 1;
                    listView.setAdapter(importAdapter);
                    listView.setPullLoadEnable(loadMore[type]);
                    if (importFirstTime){
                        if (delegate_rc != null){
                            page_num[type] = 0;
                            delegate_rc.vRefresh(type, page_num[type], page_size);
                        }

                        importFirstTime = false;
                    }
                }
            }
        });
        llYuguilei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 2){
                    ivYuguilei.setImageResource(R.mipmap.yuguileiaxl);
                    tvYuguilei.setTextColor(activity.getResources().getColor(R.color.yellow));
                    ivExport.setImageResource(R.mipmap.s_exportxl);
                    tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivImport.setImageResource(R.mipmap.s_importxl);
                    tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivB2b.setImageResource(R.mipmap.s_b2bxl);
                    tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivOther.setImageResource(R.mipmap.s_orderxl);
                    tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));

                    type = 2;
                    listView.setAdapter(yuguileiAdapter);
                    listView.setPullLoadEnable(loadMore[type]);
                    if (yuguileiFirstTime){
                        if (delegate_rc != null){
                            page_num[type] = 0;
                            delegate_rc.vRefresh(type, page_num[type], page_size);
                        }

                        yuguileiFirstTime = false;
                    }
                }
            }
        });
        llB2b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 4){
                    ivB2b.setImageResource(R.mipmap.s_b2b_axl);
                    tvB2b.setTextColor(activity.getResources().getColor(R.color.yellow));
                    ivExport.setImageResource(R.mipmap.s_exportxl);
                    tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivImport.setImageResource(R.mipmap.s_importxl);
                    tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                    tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivOther.setImageResource(R.mipmap.s_orderxl);
                    tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));

                    // B2b is type 4, matching case 4 in setData and firstChlick.
                    type = 4;
                    listView.setAdapter(b2bAdapter);
                    listView.setPullLoadEnable(loadMore[type]);
                    if (b2bFirstTime){
                        if (delegate_rc != null){
                            page_num[type] = 0;
                            delegate_rc.vRefresh(type, page_num[type], page_size);
                        }

                        b2bFirstTime = false;
                    }
                }
            }
        });
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 3){
                    ivOther.setImageResource(R.mipmap.s_order_axl);
                    tvOther.setTextColor(activity.getResources().getColor(R.color.yellow));
                    ivImport.setImageResource(R.mipmap.s_importxl);
                    tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                    tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivB2b.setImageResource(R.mipmap.s_b2bxl);
                    tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                    ivExport.setImageResource(R.mipmap.s_exportxl);
                    tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));

                    // Other is type 3, matching case 3 in setData and firstChlick.
                    type = 3;
                    listView.setAdapter(otherAdapter);
                    listView.setPullLoadEnable(loadMore[type]);
                    if (otherFirstTime){
                        if (delegate_rc != null){
                            page_num[type] = 0;
                            delegate_rc.vRefresh(type, page_num[type], page_size);
                        }

                        otherFirstTime = false;
                    }
                }
            }
        });
    }

    /**
     * Sets the initial highlight and adapter without firing a fetch; initListView's autoRefresh
     * does the first load. The start tab's first-time flag stays true, so leaving and returning
     * to it fetches again once.
     */
    private void firstChlick(int type){
        // A type outside 0 to 4 matches no case, which leaves no adapter set and no tab
        // highlighted.
        switch (type){
            case 0:
                ivExport.setImageResource(R.mipmap.s_exportaxl);
                tvExport.setTextColor(activity.getResources().getColor(R.color.yellow));
                ivImport.setImageResource(R.mipmap.s_importxl);
                tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivB2b.setImageResource(R.mipmap.s_b2bxl);
                tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivOther.setImageResource(R.mipmap.s_orderxl);
                tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));
                listView.setAdapter(exportAdapter);
                break;
            case 1:
                ivImport.setImageResource(R.mipmap.s_import_axl);
                tvImport.setTextColor(activity.getResources().getColor(R.color.yellow));
                ivExport.setImageResource(R.mipmap.s_exportxl);
                tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivB2b.setImageResource(R.mipmap.s_b2bxl);
                tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivOther.setImageResource(R.mipmap.s_orderxl);
                tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));
                listView.setAdapter(importAdapter);
                break;
            case 2:
                ivYuguilei.setImageResource(R.mipmap.yuguileiaxl);
                tvYuguilei.setTextColor(activity.getResources().getColor(R.color.yellow));
                ivExport.setImageResource(R.mipmap.s_exportxl);
                tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivImport.setImageResource(R.mipmap.s_importxl);
                tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivB2b.setImageResource(R.mipmap.s_b2bxl);
                tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivOther.setImageResource(R.mipmap.s_orderxl);
                tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));
                listView.setAdapter(yuguileiAdapter);
                break;
            case 3:
                ivOther.setImageResource(R.mipmap.s_order_axl);
                tvOther.setTextColor(activity.getResources().getColor(R.color.yellow));
                ivImport.setImageResource(R.mipmap.s_importxl);
                tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivB2b.setImageResource(R.mipmap.s_b2bxl);
                tvB2b.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivExport.setImageResource(R.mipmap.s_exportxl);
                tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                listView.setAdapter(otherAdapter);
                break;
            case 4:
                ivB2b.setImageResource(R.mipmap.s_b2b_axl);
                tvB2b.setTextColor(activity.getResources().getColor(R.color.yellow));
                ivExport.setImageResource(R.mipmap.s_exportxl);
                tvExport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivImport.setImageResource(R.mipmap.s_importxl);
                tvImport.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivYuguilei.setImageResource(R.mipmap.yuguileixl);
                tvYuguilei.setTextColor(activity.getResources().getColor(R.color.textGray));
                ivOther.setImageResource(R.mipmap.s_orderxl);
                tvOther.setTextColor(activity.getResources().getColor(R.color.textGray));
                listView.setAdapter(b2bAdapter);
                break;
        }
    }

    /**
     * Receives the refresh and load-more requests and is assigned by the owner. While it is null,
     * taps and pulls send nothing.
     */
    public OrderMyOrderViewDelegate delegate_rc;

    /**
     * Returns the root view inflated in the constructor, for the owner to display.
     */
    public View getView(){
        return view;
    }

    /**
     * Shows the dialog over rootView until dismissLoadingDialog hides it.
     */
    public void showLoadingDialog(){
        if (loadingDialog != null){
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
