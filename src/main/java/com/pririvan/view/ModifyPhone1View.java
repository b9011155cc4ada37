/*
 * Builds the first step of a change-phone screen by inflating its layout, setting the title and
 * forwarding back and next-step clicks to a ModifyPhone1ViewDelegate. The host places getView() in
 * its window, and the delegate reads the typed text through getPswEtValue.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.ModifyPhone1ViewDelegate;

public class ModifyPhone1View {

	private View view;
	private ModifyPhone1ViewDelegate delegate;

	private EditText pswEt;

	public ModifyPhone1View(Activity activity) {
		view = View.inflate(activity, R.layout.activity_modify_phone1, null);
		View topView = view.findViewById(R.id.head_top);
		TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
		tvTitle.setText("修改手机号");
		topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickReturn();
				}
			}
		});

		pswEt = (EditText) view.findViewById(R.id.psw_et);
		view.findViewById(R.id.next_step_id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickNextStep();
				}
			}
		});
	}

	public View getView() {
		return view;
	}

	public void setDelegate(ModifyPhone1ViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Returns the raw text as typed, untrimmed and possibly empty.
	 */
	public String getPswEtValue() {
		return pswEt.getText().toString();
	}
}
