/*
 * Thin host activity: onCreate builds a MoreClassifyApply1View for this activity and makes its
 * root view the content; the view holds all behavior.
 */
package com.pririvan.More;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreClassifyApply1View;

public class MoreClassifyApply1Activity extends BaseActivity {
	private MoreClassifyApply1View mView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreClassifyApply1View(this);
		setContentView(mView.getView());
	}
	
	
}
