/*
 * Wires the history screen together. The view asks for pages through vRefresh and vLoadmore, and
 * this activity forwards them to the model with type 0 or 1. The model's mSuccess and mError
 * results go back to the view carrying that same type.
 */
package com.pririvan.More.MoreActivityHistory;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.MActivity;

import java.util.List;

public class MoreActivityHistoryActivity extends BaseActivity implements MoreActivityHistoryViewDelegate , MoreActivityHistoryModelDelegate{

	private MoreActivityHistoryView mView ;
	private MoreActivityHistoryModel mModel ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		mView = new MoreActivityHistoryView(MoreActivityHistoryActivity.this);
		// initListView registers listeners that check delegate_rc, so the delegates are set first.
		mView.delegate_rc = this ;

		mModel = new MoreActivityHistoryModel() ;
		mModel.delegate_rc = this ;

		setContentView(mView.getView());
		mView.initListView();
	}

	@Override
	public void vRefresh(int page_num ,int page_size) {
		mModel.getActivities(page_num,page_size, 0);

	}
	@Override
	public void vLoadmore(int page_num, int page_size) {
		mModel.getActivities(page_num,page_size, 1);
	}

	@Override
	public void mSuccess(List<MActivity> mActivityList , int type) {
		mView.setData(mActivityList , type);
	}

	@Override
	public void mError(String msg ,int type) {
		// The spinner stops even when no message is shown; a null or empty message skips the
		// toast.
		mView.stopListView(type);
		if(msg  != null && !msg.equals("")) {
			Toast.makeText(MoreActivityHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
		}

	}


}
