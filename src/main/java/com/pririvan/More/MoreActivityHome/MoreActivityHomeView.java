/*
 * Builds the home screen: a title bar with back, history and share controls, and an XListView of
 * comments below an inflated header. Pull gestures call delegate_rc with page_num and page_size.
 * Results return through setData, which advances paging, toggles load-more, and replaces or
 * extends commentList before handing it to CommentAdapter. stopListView ends the spinner for a
 * failed request of the given type.
 */
package com.pririvan.More.MoreActivityHome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.More.MoreActivityHistory.MoreActivityHistoryActivity;
import com.pririvan.R;
import com.pririvan.adapter.CommentAdapter;
import com.pririvan.model.Comment;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivityHomeView {
	private Activity activity ;
	private View view ;
	public MoreActivityHomeViewDelegate delegate_rc ;
	private XListView listView ;
	private int page_num = 0 ;
	private int page_size = 15 ;
	private List<Comment> commentList = new ArrayList<Comment>();
	private CommentAdapter adapter ;
	private View headView ;
	public MoreActivityHomeView(Activity activity) {
		this.activity = activity ;
		this.view = View.inflate(activity, R.layout.activity_more_activity_home, null) ;
		init() ;
	}
	
	private void init() {

		View topView = view.findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activity.finish() ;
			}
		});
		((TextView)topView.findViewById(R.id.tv_title)).setText("线下活动");
		
		// The right-hand area and both of its buttons are made visible here, so this screen shows
		// them in the title bar.
		llRight = (LinearLayout) topView.findViewById(R.id.ll_right);
		llRight.setVisibility(View.VISIBLE);
		
		rlHistory = (RelativeLayout) topView.findViewById(R.id.rl_history);
		rlShare = (RelativeLayout) topView.findViewById(R.id.rl_share) ;
		rlHistory.setVisibility(View.VISIBLE);
		rlShare.setVisibility(View.VISIBLE);
		
		rlHistory.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the history screen with request code 1.
				Intent iv = new Intent(activity, MoreActivityHistoryActivity.class) ;
				activity.startActivityForResult(iv, 1);
			}
		});		
		
		rlShare.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
			}
		});
		listView = (XListView) view.findViewById(R.id.listView) ;
		
		headView = View.inflate(activity, R.layout.head_activity_b2b, null);
		// The adapter is passed to listView after the header is added.
		adapter = new CommentAdapter(activity);

		listView.addHeaderView(headView);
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
					// page_num is reset when the refresh starts rather than when it returns, so a
					// refresh always asks for page 0 and setData counts up from there.
					page_num = 0 ;
					delegate_rc.vRefresh(page_num , page_size);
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
		listView.setPullLoadEnable(false);
		listView.autoRefresh() ;
	}

	/**
	 * 添加数据
	 * @param commentList
	 * @param type
	 */
	public void setData(List<Comment> commentList , int type ) {		
		//下一页数
		if(commentList.size() >= page_size) {
			// With page_size 15 and page_num 0, a refresh returning 15 comments makes page_num 1
			// and enables load-more. A load-more of page 1 returning 4 leaves it at 1 and disables
			// load-more.
			page_num ++ ;
			listView.setPullLoadEnable(true);
		} else {
			listView.setPullLoadEnable(false);
		}

		// A type other than 0 or 1 changes neither the list nor the spinner, but the adapter is
		// still handed the list.
		if(type == 0) {
			listView.stopRefresh() ;
			this.commentList.clear();
			this.commentList.addAll(commentList);
		} else if(type == 1) {
			listView.stopLoadMore() ;
			this.commentList.addAll(commentList);
		}
		// This passes the accumulated this.commentList, so appended pages are shown together.
		adapter.setData(this.commentList);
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
	
	/**
	 * These title-bar views are assigned in init.
	 */
	private LinearLayout llRight ;
	private RelativeLayout rlHistory ;
	private RelativeLayout rlShare ;
	
}
