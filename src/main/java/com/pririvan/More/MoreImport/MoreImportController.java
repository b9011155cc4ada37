/*
 * Import screen activity that creates MoreImportView as its content and registers itself as that
 * view's delegate. It then creates MoreImportModel, sets itself as the model's delegate, and
 * passes the model to the view.
 */
package com.pririvan.More.MoreImport;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class MoreImportController extends BaseActivity implements MoreImportViewDelegate,MoreImportModelDelegate
{
	private MoreImportModel mModel;
	private MoreImportView mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mView = new MoreImportView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel = new MoreImportModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
