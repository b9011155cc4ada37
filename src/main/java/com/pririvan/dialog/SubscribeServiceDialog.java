/*
 * A three-option price picker: show sets the three prices and labels, tapping an item highlights
 * it with the red frame and records its index and price, and the confirm button reports both to
 * the listener. curPos and payConfirm are the shared selection state; they survive dismissal, so a
 * later show keeps the same item selected and re-reads its price from the new values.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;

/**
 * 更多服务
 * 
 *
 */
public class SubscribeServiceDialog extends Dialog {

	/**
	 * Prices of the three items, replaced on every show call.
	 */
	private double pay1;
	private double pay2;
	private double pay3;
	private double payConfirm;

	public SubscribeServiceDialog(Context context) {
		super(context, R.style.dialogStyle3);
		setContentView(R.layout.dialog_more_service);
		init();
	}

	private TextView tvDesc1;
	private TextView tvDesc2;
	private TextView tvDesc3;
	private LinearLayout llItem1;
	private LinearLayout llItem2;
	private LinearLayout llItem3;
	/**
	 * Selected item index, 0 to 2, starting at the first item.
	 */
	private int curPos = 0;
	private RelativeLayout rootView;

	private void init() {
		llItem1 = (LinearLayout) findViewById(R.id.ll_item1);
		llItem2 = (LinearLayout) findViewById(R.id.ll_item2);
		llItem3 = (LinearLayout) findViewById(R.id.ll_item3);
		tvDesc1 = (TextView) findViewById(R.id.tv_desc1);
		tvDesc2 = (TextView) findViewById(R.id.tv_desc2);
		tvDesc3 = (TextView) findViewById(R.id.tv_desc3);
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		
		llItem1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the item already selected returns early, so neither price nor frames
				// change.
				if (curPos == 0) {
					return;
				}
				curPos = 0;
				payConfirm = pay1;
				llItem1.setBackgroundResource(R.drawable.layer_red_frame);
				llItem2.setBackgroundResource(R.drawable.layer_gray_frame);
				llItem3.setBackgroundResource(R.drawable.layer_gray_frame);
			}
		});
		llItem2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (curPos == 1) {
					return;
				}
				curPos = 1;
				payConfirm = pay2;
				llItem2.setBackgroundResource(R.drawable.layer_red_frame);
				llItem1.setBackgroundResource(R.drawable.layer_gray_frame);
				llItem3.setBackgroundResource(R.drawable.layer_gray_frame);
			}
		});
		
		llItem3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (curPos == 2) {
					return;
				}
				curPos = 2;
				payConfirm = pay3;
				llItem3.setBackgroundResource(R.drawable.layer_red_frame);
				llItem2.setBackgroundResource(R.drawable.layer_gray_frame);
				llItem1.setBackgroundResource(R.drawable.layer_gray_frame);
			}
		});
		
		findViewById(R.id.ll_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The listener gets index and price, e.g. after show() and a tap on the third
					// item: (2, 24.0); the dialog stays open.
					listener.OnClick(curPos, payConfirm);
				}
			}
		});
		
		// Taps on the root area dismiss the dialog.
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {

		// With no arguments the dialog uses prices 2, 12 and 24.
		show(2, 12, 24);
	}

	public void show(double desc1, double desc2, double desc3) {

		pay1 = desc1;
		pay2 = desc2;
		pay3 = desc3;
		// The price follows the item still selected.
		payConfirm = new double[]{desc1, desc2, desc3}[curPos];
		
		// String.valueOf keeps a decimal part, so a price of 2 is labelled "2.0元".
		tvDesc1.setText(String.valueOf(desc1) + "元");
		tvDesc2.setText(String.valueOf(desc2) + "元");
		tvDesc3.setText(String.valueOf(desc3) + "元");

		super.show();
	}

	private ConfirmListener listener;

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public interface ConfirmListener {

		void OnClick(int position, double price);
	}
}
