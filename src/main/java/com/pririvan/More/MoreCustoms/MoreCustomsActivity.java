/*
 * Connects a view and a model for a two-step lookup. Each resume fetches form state from the query
 * API and shows the image path that state carries. The user's code and number are then posted
 * together with that state. View callbacks (v-prefixed) show loading and start model calls. Model
 * callbacks (m-prefixed) close loading, clear the view's refreshing or submit flags, and then show
 * the result or a toast.
 */
package com.pririvan.More.MoreCustoms;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;

public class MoreCustomsActivity extends BaseActivity implements
		MoreCustomsDelegate, MoreCustomsViewDelegate {
	private MoreCustomsModel mModel;
	private MoreCustomsView mView;
	private String num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreCustomsView(this);
		mView.setDelegate(this);
		mModel = new MoreCustomsModel();
		mModel.setDelegate(this);
		setContentView(mView.getView());
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the form state and image are fetched again each
		// time.
		mView.showLoading();
		mView.setRefreshing(true);
		mModel.getApi();
		super.onResume();
	}

	@Override
	public void mSuccessGetApi(String imagePath) {
		mView.dismissLoading();
		mView.setRefreshing(false);
		mView.setImage(imagePath);
	}

	@Override
	public void mError(String msg) {
		mView.setSumbit(false);
		mView.dismissLoading();
		mView.setRefreshing(false);
		if (msg != null && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void mBreakSubmit() {
		mView.dismissLoading();
		Toast.makeText(this, "查询遇到点小问题，请重新尝试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void mSuccess(String state) {
		mView.setSumbit(false);
		mView.dismissLoading();
		mView.setData(state);
	}

	@Override
	public void vSubmit(String code, String num) {
		this.num = num;
		mView.showLoading();
		mModel.submit(code, num);
	}

	@Override
	public void vGetApi() {
		mView.showLoading();
		mView.setRefreshing(true);
		mModel.getApi();
	}

}
