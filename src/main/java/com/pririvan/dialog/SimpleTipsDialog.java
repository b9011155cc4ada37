/*
 * A two-button prompt dialog: show fills title, description and button labels, and each button tap
 * forwards the stored type code to the registered listener, so one dialog instance can serve
 * several prompts that the caller tells apart by type.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;

/**
 * 带左右两个按钮的操作提示框
 */
public class SimpleTipsDialog extends Dialog {

	/**
	 * Code handed back on button taps; only the five-argument show changes it, so the
	 * four-argument show keeps whatever the last call set, initially 0.
	 */
	private int type = 0;

	public SimpleTipsDialog(Context context) {
		super(context, R.style.dialogStyle2);
		setContentView(R.layout.dialog_simple_tips);
		
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvDesc = (TextView) findViewById(R.id.tv_desc);
		tvLeft = (TextView) findViewById(R.id.tv_left);
		tvRight = (TextView) findViewById(R.id.tv_right);
		// 设置外部可点击
		setCanceledOnTouchOutside(true);
		
		tvLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener a tap does nothing, and the dialog is not dismissed here.
				if (listener != null)
					listener.LeftClick(type);
			}
		});

		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.RightClick(type);
			}
		});
	}

	private TextView tvTitle;
	private TextView tvDesc;
	private TextView tvLeft;
	private TextView tvRight;
	private OnItemClickListener listener;

	/**
	 * Null arguments leave the text from the layout or the previous call in place.
	 */
	public void show(String title, String desc, String leftDesc, String rightDesc) {

		if (title != null) {
			tvTitle.setText(title);
		}
		if (desc != null) {
			tvDesc.setText(desc);
		}
		if (leftDesc != null) {
			tvLeft.setText(leftDesc);
		}
		if (rightDesc != null) {
			tvRight.setText(rightDesc);
		}

		super.show();
	}

	public void show(String title, String desc, String leftDesc, String rightDesc, int type) {

		if (title != null) {
			tvTitle.setText(title);
		}
		if (desc != null) {
			tvDesc.setText(desc);
		}
		if (leftDesc != null) {
			tvLeft.setText(leftDesc);
		}
		if (rightDesc != null) {
			tvRight.setText(rightDesc);
		}
		
		this.type = type;
		
		super.show();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {

		void LeftClick(int type);

		void RightClick(int type);
	}

}
