/*
 * Owns the history screen's layout, its pull-to-refresh XListView and the accumulated activity
 * list. Pull gestures call delegate_rc with a page number and size. Results come back through
 * setData, which resets or advances page_num, toggles load-more, and replaces or extends the list
 * before handing it to the adapter. On failure, stopListView ends the spinner that matches the
 * type.
 */
package com.pririvan.More.MoreActivityHistory;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.MActivity;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivityHistoryView {
	private Activity activity ;
	private View view ;
	private XListView listView ;
	public MoreActivityHistoryViewDelegate delegate_rc ;
	/**
	 * page_num is the next page to request; it starts at 0 and resets to 0 on a successful refresh.
	 */
	private int page_num = 0 ;
	/**
	 * A page of at least this many items is taken as a sign that more may follow.
	 */
	private int page_size = 15 ;
	private List<MActivity> moreActivityList = new ArrayList<MActivity>();
	private ActivityListAdapter adapter ;
	public MoreActivityHistoryView(Activity activity) {
		this.activity = activity ;
		this.view = View.inflate(activity , R.layout.activity_more_activity_history , null) ;
		init() ;
	}

	private void init() {

		View topView = view.findViewById(R.id.head_top);
		// The back button closes the hosting Activity.
		topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activity.finish() ;
			}
		});
		((TextView)topView.findViewById(R.id.tv_title)).setText("历史活动");

		listView = (XListView) view.findViewById(R.id.listView) ;
		adapter = new ActivityListAdapter(activity);
		listView.setAdapter(adapter);
	}

	/**
	 * 设置listView监听器
	 */
	public void initListView(){
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if(delegate_rc != null) {
					// Refresh always asks for page 0; page_num itself is reset only when the
					// result reaches setData.
					delegate_rc.vRefresh(0 , page_size);
				}
			}
			@Override
			public void onLoadMore() {
				if(delegate_rc != null) {
					delegate_rc.vLoadmore(page_num , page_size);
				}
			}
		});

		listView.setPullRefreshEnable(true);
		// Load-more stays off until a full page arrives.
		listView.setPullLoadEnable(false);
		listView.autoRefresh() ;
	}

	/**
	 * 添加数据
	 * @param moreActivityList
	 * @param type
	 */
	public void setData(List<MActivity> moreActivityList , int type ) {		
		// With page_size 15, a refresh returning 15 items resets page_num to 0, then raises it to
		// 1 and enables load-more. A following load-more asks for page 1; if it returns 7 items,
		// page_num stays 1 and load-more is disabled.
		if(type == 0) {
			page_num = 0 ;
		}
		//下一页数
		if(moreActivityList.size() >= page_size) {
			page_num ++ ;
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

		if(type == 0) {
			listView.stopRefresh() ;
			this.moreActivityList.clear();
			this.moreActivityList.addAll(moreActivityList);
		} else if(type == 1) {
			listView.stopLoadMore() ;
			this.moreActivityList.addAll(moreActivityList);
		}
		// The adapter always receives this view's own list instance.
		adapter.setData(this.moreActivityList);
	}
	/**
	 * 停止刷新或加载
	 * @param type
	 */
	public void stopListView(int type) {
		// Any nonzero type stops load-more.
		if(type == 0) {
			listView.stopRefresh() ;
		} else {
			listView.stopLoadMore() ;
		}
	}
	/**
	 * 获取view
	 * @return
	 */
	public View getView() {
		return view ;
	}
}
