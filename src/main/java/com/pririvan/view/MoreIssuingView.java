/*
 * Shows the issuing screen. A back button finishes the host Activity, a contact button opens
 * ContactCustomerServiceActivity with request code 1, and type picks one of two panels. init sets
 * type to 0 before calling showEvent, so rlNo is shown and rlOk hidden.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.ContactCustomerServiceActivity;

/**
 * 更多：出单
 */
public class MoreIssuingView {
	private Activity activity;
	private View view;
	private RelativeLayout rlNo, rlOk;
	private int type = 0;// 0：显示rlNo，1：显示rlOk

	public MoreIssuingView(Activity activity) {
		this.activity = activity;
		view = View.inflate(activity, R.layout.activity_more_issuing, null);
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
		((TextView) topView.findViewById(R.id.tv_title)).setText("出单");

		view.findViewById(R.id.tv_contact).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity,
								ContactCustomerServiceActivity.class);
						activity.startActivityForResult(intent, 1);
					}
				});

		rlOk = (RelativeLayout) view.findViewById(R.id.rl_ok);
		rlNo = (RelativeLayout) view.findViewById(R.id.rl_no);

		type = 0;
		showEvent();
	}

	/**
	 * 根据type切换显示的布局
	 */
	private void showEvent() {
		// Only 0 and 1 are handled. Any other type leaves both panels' visibility as it was.
		if (type == 0) {
			rlNo.setVisibility(View.VISIBLE);
			rlOk.setVisibility(View.GONE);
		} else if (type == 1) {
			rlOk.setVisibility(View.VISIBLE);
			rlNo.setVisibility(View.GONE);
		}
	}

	public View getView() {
		return view;
	}

}
