/*
 * Inflates an intro layout, sets its header title, and gives it two actions: the back row finishes
 * the host activity, and the start button launches MoreImportController with request code 1.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pririvan.More.MoreImport.MoreImportController;
import com.pririvan.R;

public class MoreImport1View {

	private View view;
	private Activity activity;

	public MoreImport1View(Activity activity) {
		this.activity = activity;
		// The layout is inflated before init looks up the header and button inside it.
		view = View.inflate(activity, R.layout.activity_more_import1, null);
		init();
	}

	private void init() {
		// The back row and the title are looked up inside the head_top include rather than on the
		// root view.
		View head_top=view.findViewById(R.id.head_top);
		head_top.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		TextView tv_title=(TextView)head_top.findViewById(R.id.tv_title);
		tv_title.setText("进口代理");

		view.findViewById(R.id.tv_start).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,MoreImportController.class);
				activity.startActivityForResult(intent,1);
			}
		});



	}

	public View getView() {
		return view;
	}
}
