/*
 * Thin host activity for a MoreImport1View, whose root becomes the content; the cooperation screen
 * also finishes it after an import submission.
 */
package com.pririvan.More;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.view.MoreImport1View;

/**
 * 全球进口申请规则
 *
 */
public class MoreImport1Activity extends BaseActivity {
	private MoreImport1View mView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreImport1View(this);
		setContentView(mView.getView());
		
	}
	
	
	
	
}
