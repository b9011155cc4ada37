/*
 * Thin host activity: onCreate builds a MoreLawView for this activity and shows its root view as
 * the whole content.
 */
package com.pririvan.More;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreLawView;

/**
 * 法律声明
 *
 */
public class MoreLawActivity extends BaseActivity {
	private MoreLawView mView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreLawView(this);
		setContentView(mView.getView());
		
	}
	
	
	
	
}
