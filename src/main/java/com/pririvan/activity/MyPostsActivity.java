/*
 * Shows the user's own posts and collected posts. MyPostsView asks for pages, MyPostModel fetches
 * them, and results return through MyPostModelDelegate to be shown in the view. The last argument
 * to the model is 0 for a refresh and 1 for loading more. showData gets 0 when mFristLoad delivers
 * the page and 1 when mLoadMore does.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.network.MyPostModelDelegate;
import com.pririvan.delegate.view.MyPostsViewDelegate;
import com.pririvan.doucument.MyPostModel;
import com.pririvan.model.Post;
import com.pririvan.view.MyPostsView;

import java.util.List;

public class MyPostsActivity extends BaseActivity implements MyPostsViewDelegate, MyPostModelDelegate {
	private MyPostModel model;
	private MyPostsView mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model and its delegate are ready before MyPostsView is constructed, so any page
		// request the view makes during construction reaches a configured model.
		model = new MyPostModel();
		model.setDelegate(this);
		mView = new MyPostsView(this, this);
		setContentView(mView.getView());
	}
	
	@Override
	public void vOnRefreshCollect(int page_num, int page_size) {
		model.getMyCollect(page_num, page_size, 0);
	}
	
	@Override
	public void vOnLoadMoreCollect(int page_num, int page_size) {
		model.getMyCollect(page_num, page_size, 1);
	}
	
	@Override
	public void vOnRefreshMyPost(int page_num, int page_size) {
		model.getMyPost(page_num, page_size, 0);
	}

	@Override
	public void vOnLoadMoreMyPost(int page_num, int page_size) {
		model.getMyPost(page_num, page_size, 1);
	}

	@Override
	public void mFristLoad(List<Post> data) {
		mView.showData(data, 0);
	}

	@Override
	public void mLoadMore(List<Post> data) {
		mView.showData(data, 1);
	}

	@Override
	public void mErrorStop(int type) {
		// The error type is passed to the view unchanged.
		mView.errorStop(type);
	}
}
