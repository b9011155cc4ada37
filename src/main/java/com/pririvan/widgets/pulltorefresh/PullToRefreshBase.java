/*
 * Stacks a header label, a frame holding the subclass's scrolling view and a hidden footer label
 * in a vertical layout. It turns drags past the view's ends into refresh and load requests.
 * onInterceptTouchEvent takes over a move once the drag passes touch slop with the child at its
 * top, or at its end when pull loading is on. onTouchEvent then sizes the header from half the
 * drag and, on release, starts a refresh or a load. Busy flags block new gestures until the
 * matching complete method runs.
 */
package com.pririvan.widgets.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view (inside a FrameLayout) with a pull-down refresh header and a loading
 * footer for pull-up or scroll-to-end loading.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Busy state lasts until onPullDownRefreshComplete or onPullUpRefreshComplete is called.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullLoad, refreshing, loading;
    /**
     * Package-private so subclasses in this package can start a load when scrolling stops at the
     * end.
     */
    boolean scrollLoad;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60 dp in pixels: the half-drag length that arms a refresh, e.g. 120 px at density 2.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context, "下拉刷新");
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        FrameLayout frame = new FrameLayout(context);
        // Called from this constructor, before a subclass's own fields are initialised, so
        // implementations must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        frame.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = label(context, "正在加载...");
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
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

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first row at the top. */
    protected abstract boolean isReadyForPullDown();

    /** True when the view shows its last row. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoad = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoad = enabled;
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    void startPullUp() {
        // Ignored while either request is running, so scroll and pull triggers cannot start a
        // second load.
        if (!loading && !refreshing) {
            loading = true;
            footer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // Clamped at zero, so an upward drag (a negative half-drag) just keeps the header closed.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Not intercepted, so the child still gets the down and can scroll. The start point is
            // kept for later moves.
            return false;
        }
        if (ev.getAction() != MotionEvent.ACTION_MOVE || refreshing || loading) {
            return false;
        }
        float dy = ev.getY() - downY;
        // Intercepts a downward move past slop at the top, or an upward one at the end when pull
        // loading is on. Smaller moves stay with the child.
        return dy > touchSlop && isReadyForPullDown() || dy < -touchSlop && pullLoad && isReadyForPullUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Measured from the down point recorded in onInterceptTouchEvent, because an intercepted
        // gesture's down went to the child.
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && !loading) {
                    // Half the drag sizes the header, e.g. a 300 px drag gives 150 px.
                    setHeaderHeight((int) (dy / 2));
                    header.setText(dy / 2 > threshold ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing || loading) {
                    return true;
                }
                // With a threshold of 120, a 300 px drag (150 half) refreshes. The header then
                // stays open at 120 px until onPullDownRefreshComplete.
                if (dy / 2 > threshold) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    setHeaderHeight(threshold);
                    if (listener != null) {
                        listener.onPullDownToRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                    // An upward drag of more than twice the threshold starts a load, e.g. 250 px
                    // with a threshold of 120.
                    if (pullLoad && -dy / 2 > threshold) {
                        startPullUp();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
