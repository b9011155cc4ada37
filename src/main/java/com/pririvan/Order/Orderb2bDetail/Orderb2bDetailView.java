/*
 * Renders one B2B activity order, with its status, number, times, address, signup counts and a QR
 * code. setup inflates the layout, reads the sub-order id from the intent, wires the back button
 * and caches views. setData fills them and generates the QR bitmap. onDestory releases that
 * bitmap.
 */
package com.pririvan.Order.Orderb2bDetail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.MActivity;
import com.pririvan.zxing.MakeSQCodeImageTools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Orderb2bDetailView extends ViewBase {
	private Orderb2bDetailModel model;
	private TextView tvState;
	private TextView tvOrderNum;
	private TextView tvOrderTime;
	private TextView tvOrderName;
	private TextView tvActivityTime;
	private TextView tvActivityEndTime;
	private TextView tvActivityAdress;
	private TextView tvActivityMenber;
	private TextView tvActivityLimit;
	private ImageView ivCode;
	private Bitmap bitmap;
	private long order_subid;
	public Orderb2bDetailViewDelegate delegate_rc;

	public Orderb2bDetailView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		inflate(controller, R.layout.activity_order_detail_b2b, this);
		// The sub-order id is read here once and used later only as the QR-code content. It
		// defaults to 0 when the extra is absent.
		order_subid = controller.getIntent()
				.getLongExtra("order_subid", 0L);
		View topview = findViewById(R.id.head_top);
		View back = topview.findViewById(R.id.rl_return);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});

		// Unlike the back button, the title is found by searching the whole layout rather than the
		// header view.
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("订单详情");
		tvState = (TextView) findViewById(R.id.tv_state);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderName = (TextView) findViewById(R.id.tv_order_name);
		tvActivityTime = (TextView) findViewById(R.id.tv_activity_time);
		tvActivityEndTime = (TextView) findViewById(R.id.tv_activity_end_time);
		tvActivityAdress = (TextView) findViewById(R.id.tv_activity_adress);
		tvActivityMenber = (TextView) findViewById(R.id.tv_activity_menber);
		tvActivityLimit = (TextView) findViewById(R.id.tv_activity_limit);
		ivCode = (ImageView) findViewById(R.id.iv_code);
	}

	public void setModel(Orderb2bDetailModel cmodel) {
		model = cmodel;
	}

	public void setData(MActivity activity) {
		if (activity != null) {
			// Only state 0 counts as in progress. Every other value shows the ended text.
			if (activity.getSTATE() == 0) {
				tvState.setText("处理中");
			} else {
				tvState.setText("处理结束");
			}
			if (activity.getORDER_SN() != null) {
				tvOrderNum.setText(activity.getORDER_SN());
			}
			Date date = new Date(activity.getTIME());
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm");
			tvOrderTime.setText(format.format(date));
			if (activity.getNAME() != null) {
				tvOrderName.setText(activity.getNAME());
			}
			// Builds a range such as "start至end", where each side comes from formatTime.
			tvActivityTime.setText(formatTime(activity.getBEGIN_DATE()) + "至"
					+ formatTime(activity.getEND_DATE()));
			// JOIN_DATE, read as epoch milliseconds, is shown as the signup deadline with month,
			// day and time.
			Date enddate = new Date(activity.getJOIN_DATE());
			SimpleDateFormat endformat = new SimpleDateFormat("MM月dd日 HH:mm");
			tvActivityEndTime.setText(endformat.format(enddate) + "报名截止");
			if (activity.getADDR() != null) {
				tvActivityAdress.setText(activity.getADDR());
			}
			tvActivityMenber.setText("已有" + activity.getJOIN_COUNT() + "人报名");
			tvActivityLimit.setText("限" + activity.getJOIN_LIMIT() + "人报名");
			// Encodes the sub-order id as decimal text, so a missing id produces a code for "0".
			// The image is set only if a bitmap comes back.
			bitmap = MakeSQCodeImageTools.makeSQCodeBitmap(String
					.valueOf(order_subid));
			if (bitmap != null) {
				ivCode.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * The pattern includes the weekday via E, in the default locale, and ends with a space, which
	 * separates it from "至" in the range text.
	 */
	private String formatTime(long timeStamp) {
		Date date = new Date(timeStamp);
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd(E) HH:mm ");
		return format.format(date);
	}

	public void onDestory() {
		// The isRecycled check avoids recycling twice, and nulling the field makes repeat calls do
		// nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			System.gc();
			bitmap = null;
		}
	}

}
