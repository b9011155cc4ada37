/*
 * Thin host activity: onCreate builds a MoreClassifyView for this activity and makes that view's
 * root the content, leaving all screen behavior to it.
 */
package com.pririvan.More;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreClassifyView;

/**
 * 分类申报
 *
 */
public class MoreClassifyActivity extends BaseActivity {
	private MoreClassifyView mView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreClassifyView(this);
		setContentView(mView.getView());
		
	}
	
	
	
	
}
