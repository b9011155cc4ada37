/*
 * Runs the friend search screen: it creates the view, makes itself the view's return and
 * item-click handler and the model's result handler, then gives the model to the view. A search
 * started in the view goes to the model, and its success or failure comes back here to close the
 * loading dialog and update the list. Tapping a user opens that user's profile page.
 */
package com.pririvan.Friend.FriendSearch;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.app.MyApp;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;

import java.util.List;

/**
 * 好友查找控制器
 */
public class FriendSearchController extends BaseActivity implements FriendSearchViewDelegate, FriendSearchModelDelegate, FriendSearchItemDelegate {

	private FriendSearchView mView;
	private FriendSearchModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new FriendSearchView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		// view中Item的实现类
		mView.setItemDelegate(this);
		mModel = new FriendSearchModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void setOnClickItem(final User user) {
		if (user != null) {
			final String target_user_id = user.getHS_MEMBER_ID();
			if (!StringUtils.isEmpty(target_user_id)) {
				Intent intent = new Intent(this, UserDataActivity.class);
				// type is 1 when the tapped id equals MyApp's getUserId_2(), else 0.
				int type = target_user_id.equals(MyApp.getInstance().getUserId_2()) ? 1 : 0;
				intent.putExtra("type", type);
				intent.putExtra("target_user_id", target_user_id);
				startActivityForResult(intent, 1);
			}
		}
	}

	/** 返回搜索数据 */
	@Override
	public void onSuccessLoadDatas(List<User> datas) {
		// Both callbacks pass isRef true, so the view always ends the pull-to-refresh animation,
		// even for a load-more request.
		mView.dismissLoading();
		mView.setSuccessDatas(datas, datas.size(), true);
	}

	/** 返回搜索错误信息 */
	@Override
	public void onFailedLoadDatas(String errorStr) {
		mView.dismissLoading();
		mView.setErrorDatas(errorStr, true);
	}
}
