/*
 * Shows the more-services screen. It has a back button that finishes the host Activity and a law
 * row that opens LawTextController with request code 1.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pririvan.More.LawText.LawTextController;
import com.pririvan.R;

/**
 * 更多：法律法规
 */
public class MoreLawView {
	private Activity activity;
	private View view;

	public MoreLawView(Activity activity) {
		this.activity = activity;
		view = View.inflate(activity, R.layout.activity_more_law, null);
		init();
	}

	private void init() {
		View topView = view.findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		((TextView) view.findViewById(R.id.tv_title)).setText("更多服务");

		view.findViewById(R.id.rl_law).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								LawTextController.class);
						activity.startActivityForResult(intent, 1);
					}
				});

	}

	public View getView() {
		return view;
	}

}
