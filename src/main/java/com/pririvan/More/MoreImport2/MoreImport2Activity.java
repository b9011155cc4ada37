/*
 * Shows the import screen by building a MoreImport2View for this activity and using its view as
 * the content.
 */
package com.pririvan.More.MoreImport2;

import android.os.Bundle;
import android.view.MotionEvent;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreImport2View;

public class MoreImport2Activity extends BaseActivity {
	/**
	 * 外贸 进口
	 */
	private MoreImport2View mView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView=new MoreImport2View(this);
		setContentView(mView.getView());
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches this activity receives close the view's popup before normal handling.
		mView.disMissPop();
		return super.onTouchEvent(event);
	}
}
