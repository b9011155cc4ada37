/*
 * Builds the notice list screen: setup inflates the layout, titles the header and hooks
 * pull-to-refresh and load-more to the model; setModel then creates the adapter and starts a
 * refresh. Loaded data comes back through setDatas, which ends the pull state, moves the page
 * counter on and turns load-more on or off.
 */
package com.pririvan.Notice.QuanNotice;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.JMessage;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.List;

public class QuanNoticeView extends ViewBase {

    public QuanNoticeViewDelegate delegate_rc;
    public QuanNoticeItemDelegate delegate;
    private QuanNoticeModel model;
    private QuanNoticeAdapter adapter;
    private XListView xListView;

    /**
     * Next page to request: a refresh resets it to 0, and each full page moves it on by one.
     */
    private int page=0;
    private int pageSize=20;
    public QuanNoticeView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {
        inflate(controller, R.layout.activity_notify_message, this);
        View headView=findViewById(R.id.head_top);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTitle.setText("公告");
        headView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delegate_rc !=null) {
                    delegate_rc.onClickReturn();
                }
            }
        });
        xListView= (XListView) this.findViewById(R.id.listView);

        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page=0;
                model.loadDatas(page, pageSize);
            }

            @Override
            public void onLoadMore() {
                model.loadDatas(page, pageSize);
            }
        });
    }

    public void setModel(QuanNoticeModel cmodel) {
        this.model=cmodel;
        // The adapter captures the item delegate as it is now, so delegate must be assigned before
        // setModel.
        adapter=new QuanNoticeAdapter(controller,delegate);
        xListView.setAdapter(adapter);
        xListView.autoRefresh();
    }

    public void setDatas(List<JMessage> datas, int size, boolean isRefresh) {
        if(isRefresh) {
            xListView.stopRefresh();
        }else {
            xListView.stopLoadMore();
        }
        // A full page, such as 20 of 20, means more may follow; a short one, such as 7, turns off
        // load-more and leaves page as it is.
        if(size >= pageSize) {
            ++page;
            xListView.setPullLoadEnable(true);
        }else {
            xListView.setPullLoadEnable(false);
        }
        adapter.setDatas(datas);
    }
}
