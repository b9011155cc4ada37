/*
 * Screen layout for subscribe notices: a header with a title and return button, above a
 * pull-to-refresh list. It owns the paging state and asks the model for a page on refresh or
 * load-more. On each result it stops the matching spinner, advances the page only when the page
 * came back full, and hands the list to the adapter.
 */
package com.pririvan.Notice.SubscribeNotice;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.JMessage;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.List;

public class SubscribeNoticeView extends ViewBase {
    private SubscribeNoticeAdapter adapter;
    private XListView xListView;

    private int page = 0;
    /**
     * Rows requested per load. It is also the threshold that setDatas uses to decide whether
     * another page may exist.
     */
    private int pageSize = 20;
    private SubscribeNoticeModel model;
    public SubscribeNoticeViewDelegate delegate_rc;
    public SubscribeNoticeItemDelegate delegate;

    public SubscribeNoticeView(BaseActivity context) {
        super(context);
    }

    @Override public void setup() {
        View.inflate(controller, R.layout.activity_notify_message, this);
        View headView = findViewById(R.id.head_top);
        TextView titleText = (TextView) headView.findViewById(R.id.tv_title);
        titleText.setText("订阅通知");
        headView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (delegate_rc != null) {
                    delegate_rc.onClickReturn();
                }
            }
        });
        xListView = (XListView) findViewById(R.id.listView);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override public void onRefresh() {
                // A refresh always restarts from page 0, which makes the model replace its list
                // instead of appending.
                page = 0;
                model.loadDatas(page, pageSize);
            }

            @Override public void onLoadMore() {
                // The current page already points one past the last full page received, because
                // setDatas advanced it.
                model.loadDatas(page, pageSize);
            }
        });
        xListView.setAutoLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a full page has arrived.
        xListView.setPullLoadEnable(false);
    }

    /**
     * Called once the delegates are set: builds the adapter with the item delegate and loads the first page.
     */
    public void setModel(SubscribeNoticeModel cmodel) {
        model = cmodel;
        adapter = new SubscribeNoticeAdapter(controller, delegate);
        xListView.setAdapter(adapter);
        xListView.autoRefresh();
    }

    public void setDatas(List<JMessage> messages, int size, boolean isRefresh) {
        if (isRefresh) {
            // Only the spinner of the kind of load that just finished is stopped.
            xListView.stopRefresh();
        } else {
            xListView.stopLoadMore();
        }
        // A page as long as pageSize means more may follow. With pageSize 20, a first result of 20
        // moves page to 1 and enables load-more. A later result of 7 keeps page at 1 and turns
        // load-more off.
        if (size >= pageSize) {
            page++;
            xListView.setPullLoadEnable(true);
        } else {
            xListView.setPullLoadEnable(false);
        }
        adapter.setDatas(messages);
    }
}
