/*
 * Shows a paged list of posts, either the user's own posts or their collected ones, chosen by the
 * Intent's type extra (0 by default). Pull-to-refresh and load-more events from the XListView go
 * to MyPostsViewDelegate with a page number and page_size. showData and errorStop take the results
 * back in; their type argument says whether they answer a refresh (0) or a load more (1). Results
 * are kept in posts, which feeds the PostAdapter.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.PostAdapter;
import com.pririvan.delegate.view.MyPostsViewDelegate;
import com.pririvan.model.Post;
import com.pririvan.widgets.pulltorefresh.XListView;
import com.pririvan.widgets.pulltorefresh.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的：我的帖子/我的收藏
 */
public class MyPostsView {
	private Activity activity;
	private MyPostsViewDelegate delegate;
	private View view;
	private int type = 0;// 0:我的帖子，1：我的收藏
	private XListView listView;

	private PostAdapter adapter;
	private List<Post> posts = new ArrayList<Post>();
	/**
	 * page_num is the next page to request. It resets to 0 on a successful refresh and goes up by
	 * one for each full page received.
	 */
	private int page_num = 0;
	private int page_size = 15;

	public MyPostsView(Activity activity, MyPostsViewDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
		view = View.inflate(activity, R.layout.activity_my_posts, null);
		type = activity.getIntent().getIntExtra("type", 0);
		init();
	}

	private void init() {
		View topView = view.findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		TextView title = ((TextView) topView.findViewById(R.id.tv_title));
		if (type == 0) {
			title.setText("我的帖子");
		} else if (type == 1) {
			title.setText("我的收藏");
		}

		listView = (XListView) view.findViewById(R.id.listView);
		adapter = new PostAdapter(activity);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				if (type == 0) {
					// A refresh always asks for page 0. page_num is reset only when the data
					// arrives in showData.
					delegate.vOnRefreshMyPost(0, page_size);
				} else if (type == 1) {
					delegate.vOnRefreshCollect(0, page_size);
				}
			}

			@Override
			public void onLoadMore() {
				if (type == 0) {
					delegate.vOnLoadMoreMyPost(page_num, page_size);
				} else if (type == 1) {
					delegate.vOnLoadMoreCollect(page_num, page_size);
				}
			}
		});
		listView.setPullRefreshEnable(true);
		// Load more starts off disabled and is turned on only after showData receives a full page.
		listView.setPullLoadEnable(false);
		listView.autoRefresh();
	}

	public View getView() {
		return view;
	}

	/**
	 * Here type is the parameter, not the field: 0 is a refresh result that replaces the list, and
	 * 1 is a load-more result appended to it. A page counts as full when it has at least page_size
	 * items. Example: a refresh returns 15 posts, so page_num becomes 1 and load more is enabled;
	 * a later load more gets 7, so page_num stays 1 and load more is disabled. A null list is
	 * ignored, including the stop calls.
	 */
	public void showData(List<Post> posts, int type) {
		if (posts != null) {
			if (type == 0) {
				listView.stopRefresh();
				page_num = 0;
				if (posts.size() >= page_size) {
					page_num++;
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				this.posts.clear();
				this.posts.addAll(posts);
				adapter.setData(this.posts);
			} else if (type == 1) {
				listView.stopLoadMore();
				if (posts.size() >= page_size) {
					page_num++;
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				this.posts.addAll(posts);
				adapter.setData(this.posts);
			}
		}
	}

	/**
	 * type is again the parameter. It ends the refresh (0) or load-more (1) indicator without
	 * changing the list or page_num.
	 */
	public void errorStop(int type) {
		if (type == 0) {
			listView.stopRefresh();
		} else if (type == 1) {
			listView.stopLoadMore();
		}
	}

}
