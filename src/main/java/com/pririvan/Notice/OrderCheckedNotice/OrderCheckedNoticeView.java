/*
 * Notice list screen that inflates its layout into itself, sets the header and drives paging of
 * the pull-to-refresh list. Pulling down reloads from page 0, and pulling up asks for the current
 * page. setDatas moves to the next page only when a full page came back. setModel must be called
 * after the delegates are set, since it builds the adapter and starts the first refresh.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.JMessage;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.List;

public class OrderCheckedNoticeView extends ViewBase{
	private OrderCheckedNoticeModel model;
	public OrderCheckedNoticeViewDelegate delegate_rc;
	
	public OrderCheckedNoticeItemDelegate delegate;
	

	private int page = 0;
	private int pageSize = 20;
	@Override
	public void setup() {
		// This view is passed as the parent, so the layout's views become children of this screen.
		View.inflate(controller, R.layout.activity_notify_message, this);
		View headView = this.findViewById(R.id.head_top);
		TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
		tv_title.setText("订单审核通知");
		headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (delegate_rc != null) {
					delegate_rc.onClickReturn();
				}
			}
		});

		 xListView=(XListView)this.findViewById(R.id.listView);
		 
		 xListView.setXListViewListener(new XListView.IXListViewListener() {


			 @Override
			 public void onRefresh() {
				 page = 0;
				 model.loadDatas(page, pageSize);
			 }

			 @Override
			 public void onLoadMore() {
				 // page already points past the last full page, because setDatas raises it after
				 // each full one.
				 model.loadDatas(page, pageSize);
			 }
		 });

	}

	  private OrderCheckedNoticeAdapter adapter;
	  private XListView xListView;
	    
	  
	 
	  public OrderCheckedNoticeView(BaseActivity controller) {
	    	super(controller);
	    }

	public void setModel(OrderCheckedNoticeModel cmodel) {
		this.model = cmodel;
		adapter = new OrderCheckedNoticeAdapter(controller, delegate);
		xListView.setAdapter(adapter);
		xListView.autoRefresh();
	}

	public void setDatas(List<JMessage> messages, int size, boolean isRefresh) {
		if (isRefresh) {
			xListView.stopRefresh();
		} else {
			xListView.stopLoadMore();
		}

		// A full page, such as 20 of 20, moves on to the next page and keeps load-more on. A short
		// one, such as 7 of 20, means no more and turns it off.
		if (size >= pageSize) {
			page++;
			xListView.setPullLoadEnable(true);
		} else {
			xListView.setPullLoadEnable(false);
		}
		adapter.setDatas(messages);
	}

	
}
