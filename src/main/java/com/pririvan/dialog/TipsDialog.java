/*
 * A self-closing text notice: show sets the text and queues message 1 for 2000 ms later, and the
 * handler dismisses the dialog when it arrives.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pririvan.R;

/**
 * 提示框，显示2秒后自动关闭
 * 
 * 
 */
public class TipsDialog extends Dialog {

	public TipsDialog(Context context) {
		super(context, R.style.dialogStyle2);
		setContentView(R.layout.dialog_tips);

		tvDesc = (TextView) findViewById(R.id.tv_desc);
		// 设置外部不可点击
		setCanceledOnTouchOutside(false);
	}

	private TextView tvDesc;

	public void show(String desc) {
		tvDesc.setText(desc);
		mHandler.sendEmptyMessageDelayed(1, 2000);
		super.show();
	}

	/**
	 * The handler is created with the dialog, so it runs on the looper of the constructing thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				dismiss();
			}
		};
	};
}
