/*
 * Builds the second step of a change-phone screen, with phone and code fields and a button that
 * requests a code. The button starts a countdown in which a java.util.Timer thread posts message 1
 * to a Handler each second, so the label is only changed on the handler's thread. isClick blocks
 * repeat requests until the countdown reaches zero, and the sure and return clicks are passed to
 * the delegate unchecked.
 */
package com.pririvan.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.ModifyPhone2ViewDelegate;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPhone2View {

	private View view;
	private ModifyPhone2ViewDelegate delegate;
	private TextView tvCode;
	private EditText phoneEt, codeEt;

	/**
	 * True while a new code may be requested and false during a countdown.
	 */
	private boolean isClick = true;
	/**
	 * Seconds left in the countdown, decremented by the handler on each tick.
	 */
	private int i = 60;

	// Counts down the resend button once per timer tick
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1, posted by the timer task, changes the countdown.
			if (msg.what == 1) {
				i--;
				if (i == 0) {
					isClick = true;
					tvCode.setText("获取验证码");
					timer.cancel();
				} else {
					tvCode.setText(i + "S");
				}
			}
			super.handleMessage(msg);
		}
	};

	private Timer timer = null;
	private TimerTask task = null;

	public ModifyPhone2View(Activity activity) {
		view = View.inflate(activity, R.layout.activity_modify_phone2, null);
		View topView = view.findViewById(R.id.head_top);
		TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
		tvTitle.setText("修改手机号");

		phoneEt = (EditText) view.findViewById(R.id.phone_et);
		codeEt = (EditText) view.findViewById(R.id.code_et);
		tvCode = (TextView) view.findViewById(R.id.tv_code);

		topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickReturn();
				}
			}
		});

		view.findViewById(R.id.sure_modify_phone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickSure();
				}
			}
		});

		view.findViewById(R.id.rl_get_code).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty phone number shows a message and starts no countdown. Otherwise the
				// countdown starts before the delegate is called, so the button stays locked even
				// if no delegate is set.
				if (StringUtils.isEmpty(getPhoneEtValue())) {
					T.ShortToast("请输入手机号");
				} else {
					if (isClick) {
						verificationCodeSuccess();
						if (delegate != null) {
							delegate.onClickGetCode();
						}
					}
				}
			}
		});

	}

	public View getView() {
		return view;
	}

	public void setDelegate(ModifyPhone2ViewDelegate delegate) {
		this.delegate = delegate;
	}

	public String getPhoneEtValue() {
		return phoneEt.getText().toString();
	}

	public String getCodeEtValue() {
		return codeEt.getText().toString();
	}

	public void setCodeEtValue(String code) {
		codeEt.setText(code);
	}

	/**
	 * Creates a new Timer on each start and sets i to 59 with the first tick after one second.
	 * Ticks then take i from 58 down to 0, so the button stays locked for about 59 seconds before
	 * the timer is cancelled and the label reset.
	 */
	private void verificationCodeSuccess() {
		timer = new Timer();

		task = new TimerTask() {
			@Override
			public void run() {
				Message message = handler.obtainMessage(1);
				message.sendToTarget();
			}
		};
		isClick = false;
		i = 59;
		timer.schedule(task, 1000, 1000);
	}

}
