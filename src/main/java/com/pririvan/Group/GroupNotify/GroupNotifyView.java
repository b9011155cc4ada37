/*
 * Screen view for group notifications. setup inflates the layout, titles the header and makes its
 * return control call the view delegate. setRefreshListView binds the paged list to the model.
 * page is the next page to request and grows only when a full page comes back.
 */
package com.pririvan.Group.GroupNotify;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.AppliedMessage;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.List;

public class GroupNotifyView extends ViewBase {

	private GroupNotifyModel model;
	public GroupNotifyViewDelegate delegate_rc;
	public GroupNotifyItemDelegate delegate;
	private XListView xListView;
	private GroupNotifyAdapter adpter;
	private int page = 0,pageSize = 20;
	private FirstLoadingDialog loadingDialog ;

	public GroupNotifyView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_notify_message, this);
		View headView = findViewById(R.id.head_top);
		((TextView) headView.findViewById(R.id.tv_title)).setText("群通知");
		headView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(delegate_rc != null){
					delegate_rc.onClickReturn();
				}
			}
		});
		
		loadingDialog = new FirstLoadingDialog(controller, this);
	}

	/**
	 * Needs setModel and the item delegate first: the adapter copies the delegate now, and the
	 * list listener calls the model.
	 */
	public void setRefreshListView(){
		xListView = (XListView) findViewById(R.id.listView);
		adpter = new GroupNotifyAdapter(controller, delegate);
		xListView.setAdapter(adpter);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh always restarts from page 0.
				page = 0;
				model.loadMessages(page,pageSize);
			}

			@Override
			public void onLoadMore() { 
				model.loadMessages(page,pageSize); 
			}
		});
		
		xListView.autoRefresh();
		xListView.setPullRefreshEnable(true);
		// Load-more stays off until setDatas sees a full page.
		xListView.setPullLoadEnable(false);
		
	}
	
	public void setModel(GroupNotifyModel cmodel){
		model = cmodel;
	}

	public void setDatas(List<AppliedMessage> messages,int size, boolean isRefresh) {
		if (isRefresh) {
			xListView.stopRefresh();
		} else {
			xListView.stopLoadMore();
		}
		// At least pageSize rows means more may follow. With pageSize 20, a 20-row reply moves
		// page from 0 to 1 and enables load-more, while a 7-row reply disables it and leaves page
		// unchanged.
		if (size >= pageSize) {
			page++;
			xListView.setPullLoadEnable(true);
		} else {
			xListView.setPullLoadEnable(false);
		}
		adpter.setDatas(messages);
	}
	
	public void refreshUi(){
		adpter.notifyDataSetChanged();
	}

	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
