/*
 * Activity for the group notification list. onCreate wires itself as delegate for view, row and
 * model events, starts the list, and clears the unread count for the intent's id. Agree and refuse
 * taps show a loading dialog and ask the model. Model results arrive off the main thread, so each
 * callback hops to the UI thread before touching the view. Leaving by return or back always goes
 * through setResults.
 */
package com.pririvan.Group.GroupNotify;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.AppliedMessage;
import com.pririvan.tools.T;

import java.util.List;

public class GroupNotifyController extends BaseActivity implements GroupNotifyViewDelegate,GroupNotifyModelDelegate,GroupNotifyItemDelegate {
	private GroupNotifyView mView; 
	private GroupNotifyModel mModel; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new GroupNotifyView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		// Must be set before setRefreshListView, which hands this delegate to the adapter when it
		// builds it.
		mView.delegate =this;
		mModel = new GroupNotifyModel();
		mModel.delegate_rc =this;
		mView.setModel(mModel);
		mView.setRefreshListView();
		
		// A missing id gives 0, which is passed on unchanged.
		int id = getIntent().getIntExtra("id", 0);
		mModel.resetUnReadCount(id);
	}
	
	@Override
	protected void onDestroy() { 
		super.onDestroy();
	}

	@Override
	public void onClickReturn() {
		setResults();
	}

	@Override
	public void onBackPressed() {
		setResults();
	}
	
	@Override
	public void onLongClickItem(AppliedMessage msg) {
		
	}

	@Override
	public void onClickHeadIcon(AppliedMessage msg) {
		
	}

	@Override
	public void onClickItem(AppliedMessage msg) {

	}

	@Override
	public void onClickAgree(AppliedMessage msg) {
		mView.showLoading();
		mModel.aggreeApplied(msg);
	}

	@Override
	public void onClickRefuse(AppliedMessage msg) {
		mView.showLoading();
		mModel.refuseApplied(msg);
	}

	@Override
	public void onLoadDatasCompeleteed(final List<AppliedMessage> messages,final int size,final boolean isRefresh) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mView.setDatas(messages,size,isRefresh);
			}
		}); 
	}

	@Override
	public void onSucees() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() { 
				mView.dismissLoading();
				mView.refreshUi();
			}
		});
		
	}

	@Override
	public void onError(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mView.dismissLoading();
				T.ShortToast(msg);
			}
		});
		
	}
	
	/**
	 * Returns result code 1 with the extra activityClass naming this screen, then closes.
	 */
	private void setResults(){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("activityClass", "GroupNotifyController");
		intent.putExtras(bundle);
		this.setResult(1, intent);
		finish();
	}

}
