/*
 * A success notice with two description lines and two actions; show fills the texts and stores the
 * listener, and each action tap reports its code to that listener. Touches outside do not close
 * it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.interfaces.ReadChenMsgListener;

/**
 * 成功提示框
 */
public class SuccessTipsDialog extends Dialog {

	public SuccessTipsDialog(Context context) {
		super(context, R.style.dialogStyle2);
		setContentView(R.layout.dialog_success_tips);

		tvDesc1 = (TextView) findViewById(R.id.tv_desc1);
		tvDesc2 = (TextView) findViewById(R.id.tv_desc2);
		
		tvOrder = (TextView) findViewById(R.id.tv_order);
		tvContact = (TextView) findViewById(R.id.tv_contact);
		
		// 查看订单详情
		tvOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order details report code 0 and contact reports 1, both with false; msgListener
				// is assigned only in show, so a tap needs show to have run with a non-null
				// listener.
				msgListener.retuenResult(0, false);
			}
		});

		//联系客服
		tvContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msgListener.retuenResult(1, false);
			}
		});

		// 设置外部不可点击
		setCanceledOnTouchOutside(false);
	}

	private TextView tvDesc1;
	private TextView tvDesc2;
	private TextView tvOrder;
	private TextView tvContact;
	private ReadChenMsgListener msgListener = null;

	public void show(String desc1, String desc2, ReadChenMsgListener listener) {
		tvDesc1.setText(desc1);
		tvDesc2.setText(desc2);
		msgListener = listener;
		super.show();
	}

}
