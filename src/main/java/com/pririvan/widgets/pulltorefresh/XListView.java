/*
 * Adds a pull-down refresh header and a load-more footer to a ListView as fixed rows. onTouchEvent
 * grows the header while the list is at its first row; on release it either starts a refresh or
 * collapses the header. The footer starts a load on click or, with auto loading on, when scrolling
 * stops at the end. Busy flags hold until stopRefresh or stopLoadMore is called.
 */
package com.pririvan.widgets.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a "load more" footer.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView headerText;
    private final TextView footerText;
    /** Header height (px) past which a release refreshes. */
    private final int threshold;
    private IXListViewListener listener;
    /**
     * Pull refresh starts enabled; pull loading and auto loading start off.
     */
    private boolean pullRefresh = true, pullLoad, autoLoad, refreshing, loading;
    /**
     * -1 means no pointer position yet, so the first move after a reset counts as zero distance.
     */
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        headerText = label(context, "下拉刷新");
        footerText = label(context, "加载更多");
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The header starts at zero height inside its wrapper, and false makes the header and
        // footer rows unselectable.
        addHeaderView(wrap(headerText, 0), null, false);
        addFooterView(wrap(footerText, LayoutParams.WRAP_CONTENT), null, false);
        setOnScrollListener(this);
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setText(text);
        return tv;
    }

    private static LinearLayout wrap(TextView tv, int height) {
        LinearLayout layout = new LinearLayout(tv.getContext());
        layout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        return layout;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    /**
     * startLoadMore also checks this flag, so the footer works only while it is shown.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        // Has no effect without setPullLoadEnable(true), since startLoadMore checks pullLoad.
        autoLoad = enable;
    }

    /** Shows the header and refreshes as if the user had pulled. */
    public void autoRefresh() {
        if (pullRefresh && !refreshing) {
            startRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("加载更多");
    }

    private void startRefresh() {
        refreshing = true;
        headerText.setText("正在刷新...");
        // Keeps the header open at the threshold height while the refresh runs.
        setHeaderHeight(threshold);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (pullLoad && !loading) {
            loading = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private int headerHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // Once the header is open, upward moves shrink it too. Downward moves open it only at
            // the first row.
            if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
                // The drag is damped by 1.8, e.g. a 270 px drag adds 150 px, past a 120 px
                // threshold at density 2.
                setHeaderHeight((int) (headerHeight() + dy / 1.8f));
                headerText.setText(headerHeight() > threshold ? "松开刷新" : "下拉刷新");
                // Pins the list to its first row while the header resizes; returning true stops
                // the list scrolling as well.
                setSelection(0);
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
        } else {
            // Any action other than down or move, including up and cancel, ends the gesture here.
            lastY = -1;
            if (!refreshing && pullRefresh && headerHeight() > threshold) {
                startRefresh();
            } else if (!refreshing) {
                setHeaderHeight(0);
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this holds when the footer row is on
        // screen.
        if (scrollState == SCROLL_STATE_IDLE && autoLoad && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
