/*
 * Hosts the notice list screen: it builds the view and model, sets itself as the view, model and
 * item delegate, and clears the unread count of the conversation whose id came in the intent.
 * Model results reach the view on the UI thread, and tapping an item opens the details screen with
 * that message's content.
 */
package com.pririvan.Notice.QuanNotice;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.Notice.QuanNotice.QuanNoticeDetails.QuanNoticeDetailsController;
import com.pririvan.activity.BaseActivity;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.model.JMessage;

import java.util.List;

public class QuanNoticeController extends BaseActivity implements QuanNoticeViewDelegate, QuanNoticeModelDelegate, QuanNoticeItemDelegate{

	private QuanNoticeModel mModel;
	private QuanNoticeView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new QuanNoticeView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		// Both delegates are set before setModel, which builds the adapter with the item delegate.
		mView.delegate = this;
		mModel = new QuanNoticeModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		// A missing "id" extra falls back to 0.
		HxChatHelper.getInstance().getModel().resetConversationUnReadCount(getIntent().getIntExtra("id", 0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onLoadDatasCompeleteed(final List<JMessage> datas, final int size, final boolean isRefresh) {
		// The model reports from a background thread, so the view update is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mView.setDatas(datas, size, isRefresh);
			}
		});
	}
	@Override
	public void onClickReturn() {
		finish();
	}
	@Override
	public void onLongClickItem(JMessage msg) {
	}
	@Override
	public void onClickItem(JMessage msg) {

		String content=msg.getContent();
		Intent intent = new Intent(QuanNoticeController.this,QuanNoticeDetailsController.class);
		intent.putExtra("content", content);
		startActivityForResult(intent, 1);
	}
}
