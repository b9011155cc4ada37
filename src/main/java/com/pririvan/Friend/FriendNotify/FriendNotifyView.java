/*
 * Lays out the friend-notification screen: a title bar with a return button, and a pull-to-refresh
 * list backed by FriendNotifyAdapter. It tracks the page number, and asks the model for a page on
 * refresh or load-more. When results arrive it stops the spinner, enables load-more only if a full
 * page came back, and hands the list to the adapter.
 */
package com.pririvan.Friend.FriendNotify;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.AppliedMessage;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.List;

public class FriendNotifyView extends ViewBase {
    private static final int HANDLER_REFRESH_LIST = 0;
    public FriendNotifyViewDelegate delegate_rc;
    public FriendNotifyItemDelegate delegate;
    private FriendNotifyModel model;
    private FriendNotifyAdapter adpter;
    private XListView xListView;
    /**
     * Next page index to request; it is reset to 0 on refresh and advanced only after a full page
     * arrives.
     */
    private int page = 0;
    private int pageSize = 20;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so refreshUi
     * can post a redraw from any thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message message) {
            switch (message.what){
                case HANDLER_REFRESH_LIST:

                    adpter.notifyDataSetChanged();
                    break;
            }
        }
    };
    public FriendNotifyView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {
        View.inflate(controller, R.layout.activity_notify_message,this);
        View headView = findViewById(R.id.head_top);
        ((TextView) headView.findViewById(R.id.tv_title)).setText("好友通知");
        headView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(delegate_rc != null)
                    delegate_rc.onClickReturn();
            }
        });
        xListView = (XListView) findViewById(R.id.listView);
        adpter = new FriendNotifyAdapter(controller);
        xListView.setAdapter(adpter);

    }
    /**
     * Must run after the item delegate and setModel are set, because it copies the delegate into
     * the adapter and autoRefresh starts a load through the model.
     */
    public void setRefreshListView(){
        adpter.delegate_src = delegate;
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 0;
                model.loadMessages(page, pageSize);
            }
            @Override
            public void onLoadMore() {
                model.loadMessages(page, pageSize);
            }
        });
        xListView.autoRefresh();
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
    }
    public void setModel(FriendNotifyModel cmodel){
        this.model = cmodel;
    }
    public void setDatas(List<AppliedMessage> messages, int size, boolean isRefresh){
        if(isRefresh){
            xListView.stopRefresh();
        }else{
            xListView.stopLoadMore();
        }
        // Example: with pageSize 20, a page of 20 advances page and enables load-more, while a
        // page of 7 disables it.
        if(size >= pageSize){
            page++;
            xListView.setPullLoadEnable(true);
        }else{
            xListView.setPullLoadEnable(false);
        }
        adpter.setDatas(messages);
    }

    /**
     * Redraws the rows without reloading them, which shows op changes already made on the message
     * objects.
     */
    public void refreshUi(){
        Message msg = handler.obtainMessage(HANDLER_REFRESH_LIST);
        handler.sendMessage(msg);
    }
}
