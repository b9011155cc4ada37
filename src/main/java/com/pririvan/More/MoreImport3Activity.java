/*
 * Hosts a MoreImport3View as its content. Any touch that reaches the activity itself first
 * dismisses that view's popup window if it is showing, then normal touch handling continues.
 */
package com.pririvan.More;

import android.os.Bundle;
import android.view.MotionEvent;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreImport3View;

public class MoreImport3Activity extends BaseActivity {
	private MoreImport3View mView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreImport3View(this);
		setContentView(mView.getView());
		
	}
	
	/**
	 * 点击Activity时关闭正在显示的PopupWindow
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mView.getPopWin()!=null&&mView.getPopWin().isShowing()){
		mView.getPopWin().dismiss();
		}
		return super.onTouchEvent(event);
		}
}
