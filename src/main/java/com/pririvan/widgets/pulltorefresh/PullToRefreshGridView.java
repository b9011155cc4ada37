/*
 * Gives PullToRefreshBase a plain GridView and tells it when the grid is at its top or bottom. It
 * also listens to scrolling, so stopping at the last item starts a load when scroll loading is on.
 */
package com.pririvan.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Pull-to-refresh GridView; with scroll loading on, coming to rest at the end loads more.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> implements AbsListView.OnScrollListener {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        GridView grid = getRefreshableView();
        View first = grid.getChildAt(0);
        // An empty grid counts as at the top. Otherwise the first item must be shown with its top
        // at or below the padding.
        return first == null || grid.getFirstVisiblePosition() == 0 && first.getTop() >= grid.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        GridView grid = getRefreshableView();
        int count = grid.getCount();
        return count > 0 && grid.getLastVisiblePosition() == count - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // startPullUp itself skips the call while a refresh or load is running.
        if (scrollState == SCROLL_STATE_IDLE && scrollLoad && isReadyForPullUp()) {
            startPullUp();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
