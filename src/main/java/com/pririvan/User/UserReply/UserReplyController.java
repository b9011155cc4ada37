/*
 * Drives the feedback screen: the view reports send, refresh and load-more actions, the controller
 * turns them into paged model requests, and answers return through mSuccessSend,
 * mSuccessGetMessage or mError. The type field records which request was last started so each
 * answer updates the right list state; a successful send clears the input and reloads from page 0.
 */
package com.pririvan.User.UserReply;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.ReplyMessage;

import java.util.List;

public class UserReplyController extends BaseActivity implements UserReplyViewDelegate, UserReplyModelDelegate {

	// MVC-V
	private UserReplyView mView;

	// MVC-M
	private UserReplyModel mModel;

	/**
	 * Next page to request; reset to 0 on refresh and advanced only after a full page arrives.
	 */
	private int page_num = 0;

	private int page_size = 15;

	/**
	 * A send sets 0, so an error after a send stops no list animation.
	 */
	private int type = 0; // 1=刷新,2=加载更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 为主UI添加View
		mView = new UserReplyView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel = new UserReplyModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		// Called after the delegate and model are set, because it starts the first refresh.
		mView.initListView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
	}

	/**
	 * --------------------------------------------Model代理方法-------------------------------------------
	 */
	@Override
	public void mSuccessSend(String content) {
		mView.clearKeyboard();
		vRefresh();
	}

	@Override
	public void mError(String msg) {
		if (type == 1){
			mView.dismissLoadingDialog();
			mView.stopRefresh();
		}else if (type == 2){
			mView.stopLoadMore();
		}
		if(null != msg && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void mSuccessGetMessage(List<ReplyMessage> messages) {
		if (type == 1){
			mView.dismissLoadingDialog();
		}
		// A full page means more may follow: with page_size 15, a refresh returning 15 items moves
		// page_num to 1 and enables load-more; a later load returning 7 disables it and leaves
		// page_num at 1.
		if(messages.size() >= page_size) {
			page_num ++;
			mView.setPullLoadEnable(true);
		}else {
			mView.setPullLoadEnable(false);
		}
		mView.setMessageData(messages,type);
	}

	/**
	 * --------------------------------------------View代理方法-------------------------------------------
	 */
	@Override
	public void vSendContent(String content) {
		type = 0;
		mModel.sendMessage(content);
	}

	@Override
	public void vRefresh() {
		mView.showLoadingDialog();
		type = 1;
		page_num = 0;
		mModel.getReply(page_num,page_size);
	}

	@Override
	public void vLoadMore() {
		type = 2;
		mModel.getReply(page_num,page_size);
	}
}
