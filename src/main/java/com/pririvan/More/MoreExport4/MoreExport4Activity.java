/*
 * Activity that shows the form built by MoreExport4View as its content. Any touch that reaches the
 * activity closes that view's popup if it is showing.
 */
package com.pririvan.More.MoreExport4;

import android.os.Bundle;
import android.view.MotionEvent;

import com.pririvan.activity.BaseActivity;

public class MoreExport4Activity extends BaseActivity {

	private MoreExport4View mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreExport4View(this);
		setContentView(mView.getView());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mView.getPopWin() != null && mView.getPopWin().isShowing()) {
			mView.getPopWin().dismiss();
		}
		return super.onTouchEvent(event);
	}
}
