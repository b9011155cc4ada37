/*
 * Activity that shows the application form view and attaches a model to it; the view handles input
 * and navigation itself.
 */
package com.pririvan.More.MoreExport;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class MoreExportController extends BaseActivity
		implements MoreExportViewDelegate, MoreExportModelDelegate {
	private MoreExportModel mModel;
	private MoreExportView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new MoreExportView(this);
		// The view instance itself is the content view.
		setContentView(mView);

		mView.delegate_rc = this;

		mModel = new MoreExportModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
