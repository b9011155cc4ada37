/*
 * Holds an activity reference and inflates the head_my_group layout in the method named after the
 * class.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;

import com.pririvan.R;

public class MessageMyGroupView {

	private View view;
	private View headView;
	private Activity activity;

	public void MessageMyGroupView(Activity activity) {
		this.activity = activity;
		View.inflate(activity, R.layout.head_my_group, null);
	}

}
