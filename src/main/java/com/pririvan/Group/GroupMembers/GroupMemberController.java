/*
 * Activity for a group's member list, where the group owner can delete members. It builds a
 * GroupMemberView and a GroupMemberModel, makes both call back into itself, passes view requests
 * to the model and passes model results back to the view. It keeps the paging values from the
 * first load so that a successful deletion reloads the list as a refresh.
 */
package com.pririvan.Group.GroupMembers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.User;

import java.util.List;

public class GroupMemberController extends BaseActivity implements GroupMemberViewDelegate, GroupMemberModelDelegate {
	private GroupMemberView mView;
	private GroupMemberModel mModel;
	/**
	 * Stored by vFirstLoad and reused by mDelSuccess for the reload.
	 */
	private long group_id;
	private int page_num,page_size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new GroupMemberView(this);
		setContentView(mView);
		// Both delegates must be set before initGridView, because it asks for the first page
		// through this controller and the model at once.
		mView.delegate_rc = this;
		mModel = new GroupMemberModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		mView.setHostData();
		mView.initGridView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// GroupMemberModelDelegate

	@Override
	public void mSuccessData(List<User> list, int type) {
		// Any finished load, including the reload after a deletion, lets the delete button respond
		// again.
		mView.setIsDeling(false);
		mView.setData(list,type);
	}

	@Override
	public void mErrorData(String msg, int type) {
		// Ends the refresh or load-more animation that matches type; a null msg shows no toast.
		mView.stopGridView(type);
		mView.setIsDeling(false);
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void mDelSuccess() {
		mView.dismissLoading();
		mView.changTopText();
		// Type 0 replaces the whole list, so removed members disappear.
		mModel.getGroupMember(group_id,page_num, page_size,0);
	}

	@Override
	public void mDelError(String msg) {
		mView.dismissLoading();
		if (msg != null && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void vFirstLoad(long group_id,int page_num,int page_size) {
		this.group_id=group_id;
		this.page_num=page_num;
		this.page_size=page_size;
		mModel.getGroupMember(group_id,page_num,page_size,0);
	}

	@Override
	public void vLoadMore(long group_id,int page_num,int page_size) {
		mModel.getGroupMember(group_id,page_num,page_size,1);
	}

	@Override
	public void vDelMembers(long group_id,String members) {
		mView.showLoading();
		mModel.delMember(group_id,members);
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super finishes the activity.
		setResult();
		super.onBackPressed();
	}
	
	private void setResult()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("activityClass",
				"GroupMemberController");
		intent.putExtras(bundle);
		// Result code 1, with activityClass naming this screen; the view's return button sets the
		// same result.
		setResult(1, intent);
	}
}
