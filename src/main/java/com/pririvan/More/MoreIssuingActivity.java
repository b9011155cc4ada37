/*
 * Thin host activity: onCreate builds a MoreIssuingView for this activity and shows its root view
 * as the content, leaving all behavior to it.
 */
package com.pririvan.More;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreIssuingView;

/**
 * 发单流程图
 *
 */
public class MoreIssuingActivity extends BaseActivity{

	private MoreIssuingView mView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreIssuingView(this);
		setContentView(mView.getView());
	}
	
	
}
