/*
 * Builds the online application form: it inflates the layout, wires a back header and a next
 * button, adds six toggle rows, and adds a dropdown popup for the exchange method. Each row click
 * flips one boolean flag and swaps its icon. A popup item click posts a message to mHandler, which
 * writes the chosen label into tvExchange. next() reads the flags in a fixed order and joins the
 * chosen labels with commas. It then forwards them, with the extra text and the incoming extras,
 * to CooperationModeViewActivity for a result.
 */
package com.pririvan.More.MoreExport4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.CooperationMode.CooperationModeViewActivity;
import com.pririvan.R;

public class MoreExport4View {
	/**
	 * Root of the inflated layout; getView hands it to the activity as its content view.
	 */
	private View view;// 要传给activity的view
	/**
	 * Extras of the launching intent; next() adds its keys to this same bundle, so whatever the
	 * caller passed is carried on to the next screen.
	 */
	private Bundle mBundle;
	private Activity activity;
	/**
	 * Created once in init; the activity also reads it through getPopWin to dismiss it on outside
	 * touches.
	 */
	private PopupWindow popWin;// 弹出选择pop
	private View popView;
	private Handler mHandler;

	private LinearLayout llExchange;// 选择收汇方式
	private TextView tvExchange;

	private LinearLayout llServiceItem1;// 代理的服务选择部分
	private LinearLayout llServiceItem2;
	private LinearLayout llServiceItem3;
	private LinearLayout llServiceItem4;
	private LinearLayout llChooseItem1;
	private LinearLayout llChooseItem2;
	private ImageView ivServiceItem1;
	private ImageView ivServiceItem2;
	private ImageView ivServiceItem3;
	private ImageView ivServiceItem4;
	private ImageView ivChooseItem1;
	private ImageView ivChooseItem2;

	private EditText etExtend;// 补充

	/**
	 * Flags 1 to 4 belong to the four service rows, 5 to the exchange row and 6 to the last choice
	 * row; only item1 starts selected.
	 */
	private boolean item1IsClick = true;
	private boolean item2IsClick = false;
	private boolean item3IsClick = false;
	private boolean item4IsClick = false;
	private boolean item5IsClick = false;
	private boolean item6IsClick = false;

	public MoreExport4View(Activity activity) {
		this.activity = activity;
		view = View.inflate(activity, R.layout.activity_more_export4, null);
		mBundle = this.activity.getIntent().getExtras();
		// init looks up children of the inflated view, so it must run after the inflate above.
		init();
	}

	private void init() {
		View topView = view.findViewById(R.id.head_top);
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
		TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
		tvTitle.setText("在线申请");
		view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		llExchange = (LinearLayout) view.findViewById(R.id.ll_exchange);
		tvExchange = (TextView) view.findViewById(R.id.tv_exchange);
		llServiceItem1 = (LinearLayout) view.findViewById(R.id.ll_service_item1);
		llServiceItem2 = (LinearLayout) view.findViewById(R.id.ll_service_item2);
		llServiceItem3 = (LinearLayout) view.findViewById(R.id.ll_service_item3);
		llServiceItem4 = (LinearLayout) view.findViewById(R.id.ll_service_item4);
		llChooseItem1 = (LinearLayout) view.findViewById(R.id.ll_choose_item1);
		llChooseItem2 = (LinearLayout) view.findViewById(R.id.ll_choose_item2);
		ivServiceItem1 = (ImageView) view.findViewById(R.id.iv_service_item1);
		ivServiceItem2 = (ImageView) view.findViewById(R.id.iv_service_item2);
		ivServiceItem3 = (ImageView) view.findViewById(R.id.iv_service_item3);
		ivServiceItem4 = (ImageView) view.findViewById(R.id.iv_service_item4);
		ivChooseItem1 = (ImageView) view.findViewById(R.id.iv_choose_item1);
		ivChooseItem2 = (ImageView) view.findViewById(R.id.iv_choose_item2);
		etExtend = (EditText) view.findViewById(R.id.et_extend);
		// The popup listeners read popWin and mHandler as fields at click time, so it is fine that
		// both are assigned after createPop returns.
		popView = createPop();
		popWin = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// Clears the focusable flag passed to the constructor, so the activity's onTouchEvent
		// dismisses the popup instead.
		popWin.setFocusable(false);
		llExchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same row both opens the popup below itself and closes it.
				if (popWin != null) {
					if (popWin.isShowing()) {
						popWin.dismiss();
					} else {
						popWin.showAsDropDown(llExchange, 0, 0);
					}
				}
			}
		});
		// Created on the UI thread, so labels are set there; only what values 1 and 2 change the
		// text, others are ignored.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					tvExchange.setText("T/T");
					break;
				case 2:
					tvExchange.setText("T/C");
					break;
				default:
					break;
				}
			};
		};
		clickEvent();
	}

	/**
	 * 点击下一步
	 */
	private void next() {
		// At least one flag must be set; otherwise a toast asks for one service and nothing is
		// started.
		if (item1IsClick || item2IsClick || item3IsClick || item4IsClick || item5IsClick || item6IsClick) {
			// Labels are appended in flag order, each followed by a comma except the last choice
			// row.
			StringBuffer stringBuffer = new StringBuffer();
			if (item1IsClick) {
				stringBuffer.append("报关,");
			}
			if (item2IsClick) {
				stringBuffer.append("物流,");
			}
			if (item3IsClick) {
				stringBuffer.append("商检,");
			}
			if (item4IsClick) {
				stringBuffer.append("垫税,");
			}
			if (item5IsClick) {
				// The exchange label is read as shown now, so it is whatever the popup last set or
				// the layout's initial text.
				stringBuffer.append("收汇:" + tvExchange.getText().toString().trim() + ",");
			}
			if (item6IsClick) {
				stringBuffer.append("其他");
			}
			// Example: flags 1 and 5 with label T/T give "报关,收汇:T/T," and the trailing comma is
			// removed; flag 6 alone gives "其他" with nothing removed.
			if (stringBuffer.toString().endsWith(",")) {
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			}
			String service_way = stringBuffer.toString();
			String extend = etExtend.getText().toString().trim();

			Intent intent = new Intent(activity, CooperationModeViewActivity.class);
			mBundle.putString("service_way", service_way);
			mBundle.putString("extend", extend);
			// type is always 0 from this screen.
			mBundle.putInt("type", 0);

			intent.putExtras(mBundle);
			// Request code 1 is used for the result.
			activity.startActivityForResult(intent, 1);
		} else {
			Toast.makeText(activity, "代理的服务至少选一个", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 多选对应的点击事件
	 */
	private void clickEvent() {
		// All six listeners follow one pattern: a selected row shows duoxuan and clears its flag,
		// an unselected row shows duoxuan_a and sets it.
		llServiceItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item1IsClick) {
					ivServiceItem1.setImageResource(R.mipmap.duoxuan);
					item1IsClick = false;
				} else {
					ivServiceItem1.setImageResource(R.mipmap.duoxuan_a);
					item1IsClick = true;
				}
			}
		});
		llServiceItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item2IsClick) {
					ivServiceItem2.setImageResource(R.mipmap.duoxuan);
					item2IsClick = false;
				} else {
					ivServiceItem2.setImageResource(R.mipmap.duoxuan_a);
					item2IsClick = true;
				}
			}
		});
		llServiceItem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item3IsClick) {
					ivServiceItem3.setImageResource(R.mipmap.duoxuan);
					item3IsClick = false;
				} else {
					ivServiceItem3.setImageResource(R.mipmap.duoxuan_a);
					item3IsClick = true;
				}
			}
		});
		llServiceItem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item4IsClick) {
					ivServiceItem4.setImageResource(R.mipmap.duoxuan);
					item4IsClick = false;
				} else {
					ivServiceItem4.setImageResource(R.mipmap.duoxuan_a);
					item4IsClick = true;
				}
			}
		});
		llChooseItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item5IsClick) {
					ivChooseItem1.setImageResource(R.mipmap.duoxuan);
					item5IsClick = false;
				} else {
					ivChooseItem1.setImageResource(R.mipmap.duoxuan_a);
					item5IsClick = true;
				}
			}
		});
		llChooseItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item6IsClick) {
					ivChooseItem2.setImageResource(R.mipmap.duoxuan);
					item6IsClick = false;
				} else {
					ivChooseItem2.setImageResource(R.mipmap.duoxuan_a);
					item6IsClick = true;
				}
			}
		});
	}

	/**
	 * 选择收汇方式
	 */
	private View createPop() {
		// This local view holds the popup layout, not the form's root view field.
		View view = View.inflate(activity, R.layout.item_pop2, null);
		view.findViewById(R.id.tv_item1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				// The what value must match a case in mHandler: 1 for the first item, 2 for the
				// second.
				msg.what = 1;
				mHandler.sendMessage(msg);
				// The popup closes right after posting, so the label changes on the handler's next
				// pass.
				popWin.dismiss();

			}
		});
		view.findViewById(R.id.tv_item2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				popWin.dismiss();
			}
		});
		return view;
	}

	public View getView() {
		return view;
	}

	/**
	 * May be read by the activity at any touch after construction; it is non-null once init has
	 * run.
	 */
	public PopupWindow getPopWin() {
		return popWin;
	}
}
