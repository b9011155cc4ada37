/*
 * Builds the third screen of an online import application: it inflates the form, reads the extras
 * Bundle given to the host Activity, and keeps the user's choices in fields. Tap handlers on the
 * deal-way and transport-way rows keep one choice per group. The two service-type rows toggle
 * separate flags. The loading-way popup reports its choice through mHandler, which sets load_way
 * and the tvType label. The next button runs nextClick, which checks those fields, adds them to
 * the same Bundle and opens CooperationModeViewActivity with request code 1.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.CooperationMode.CooperationModeViewActivity;
import com.pririvan.R;

/**
 * 更多：进口3
 */
public class MoreImport3View {
	private Activity activity;
	private View view;
	private PopupWindow popWin;
	private View popView;
	private Bundle mBundle;// 上一个Activity传过来的数据
	private LinearLayout llType;
	private TextView tvType;// 装柜方式
	private LinearLayout llDealItem1,llDealItem2,llDealItem3,llDealItem4;// 成交方式
	private ImageView ivDealItem1,ivDealItem2,ivDealItem3,ivDealItem4;
	private LinearLayout llTransportItem1,llTransportItem2,llTransportItem3,llTransportItem4;// 运输方式
	private LinearLayout llServiceType1,llServiceType2;// 服务类型(多选)
	private ImageView ivTransportItem1,ivTransportItem2,ivTransportItem3,ivTransportItem4;
	private ImageView ivServiceType1,ivServiceType2;
	/**
	 * With these starting values, nextClick sends only "代理进口" unless the user taps a row.
	 * nextClick refuses to continue when both flags are false.
	 */
	private boolean serviceType1 = true, serviceType2 = false;// 服务类型：true为选中状态
	private EditText etOtherDealWay, etOtherTransportWay;// 其他，请注明
	private EditText etSeaport;// 起运地
	private EditText etOther;// 其他特殊需求
	/**
	 * Each starts on the first option of its group and is what nextClick sends if no row is
	 * tapped. A value of "其他" makes nextClick read the matching EditText instead.
	 */
	private String dealWayStr = "FOB", transportWayStr = "海运";// 成交方式、运输方式
	/**
	 * Changed only by mHandler after a popup choice; without one, 0 is sent.
	 */
	private int load_way = 0;// 0:散货，1：柜货
	/**
	 * Set by nextClick just before it is put in the Bundle.
	 */
	private String service_way;// 服务类型
	private Handler mHandler;

	public MoreImport3View(Activity activity) {
		this.activity = activity;
		view = View.inflate(activity, R.layout.activity_more_import3, null);
		// nextClick later adds to this Bundle, so data from the earlier steps goes on to the next
		// Activity together with this step's fields.
		mBundle = activity.getIntent().getExtras();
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
		((TextView) topView.findViewById(R.id.tv_title)).setText("在线申请");

		// 下一步
		view.findViewById(R.id.tv_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick();
			}
		});

		llType = (LinearLayout) view.findViewById(R.id.ll_type);
		tvType = (TextView) view.findViewById(R.id.tv_type);

		llDealItem1 = (LinearLayout) view.findViewById(R.id.ll_deal_item1);
		llDealItem2 = (LinearLayout) view.findViewById(R.id.ll_deal_item2);
		llDealItem3 = (LinearLayout) view.findViewById(R.id.ll_deal_item3);
		llDealItem4 = (LinearLayout) view.findViewById(R.id.ll_deal_item4);
		ivDealItem1 = (ImageView) view.findViewById(R.id.iv_deal_item1);
		ivDealItem2 = (ImageView) view.findViewById(R.id.iv_deal_item2);
		ivDealItem3 = (ImageView) view.findViewById(R.id.iv_deal_item3);
		ivDealItem4 = (ImageView) view.findViewById(R.id.iv_deal_item4);

		llTransportItem1 = (LinearLayout) view.findViewById(R.id.ll_transport_item1);
		llTransportItem2 = (LinearLayout) view.findViewById(R.id.ll_transport_item2);
		llTransportItem3 = (LinearLayout) view.findViewById(R.id.ll_transport_item3);
		llTransportItem4 = (LinearLayout) view.findViewById(R.id.ll_transport_item4);
		llServiceType1 = (LinearLayout) view.findViewById(R.id.ll_service_type1);
		llServiceType2 = (LinearLayout) view.findViewById(R.id.ll_service_type2);
		ivTransportItem1 = (ImageView) view.findViewById(R.id.iv_transport_item1);
		ivTransportItem2 = (ImageView) view.findViewById(R.id.iv_transport_item2);
		ivTransportItem3 = (ImageView) view.findViewById(R.id.iv_transport_item3);
		ivTransportItem4 = (ImageView) view.findViewById(R.id.iv_transport_item4);
		ivServiceType1 = (ImageView) view.findViewById(R.id.iv_service_type1);
		ivServiceType2 = (ImageView) view.findViewById(R.id.iv_service_type2);

		etOtherDealWay = (EditText) view.findViewById(R.id.et_other_deal_way);
		etOtherTransportWay = (EditText) view.findViewById(R.id.et_other_transport_way);
		etSeaport = (EditText) view.findViewById(R.id.et_seaport);
		etOther = (EditText) view.findViewById(R.id.et_other);

		// createPop runs before popWin and mHandler are assigned. Its listeners read those fields
		// only when tapped, and by then init has set both.
		popView = createPop();
		popWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The constructor passes focusable true and this line turns it off again, so the popup
		// ends up not focusable.
		popWin.setFocusable(false);

		// Handles messages from the popup items: what 1 sets load_way 0 and what 2 sets load_way
		// 1; any other what is ignored. The Handler binds to the looper of the thread that runs
		// init, so the label changes on a later pass of that looper, not inside the click.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:// 散货
					load_way = 0;
					tvType.setText("散货");
					break;
				case 2:// 柜货
					load_way = 1;
					tvType.setText("柜货");
					break;
				}
			}
		};

		// 装柜方式
		llType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the popup below the loading-way row, moved 20 pixels down.
				popWin.showAsDropDown(llType, 0, 20);
			}
		});

		clickEvent();
	}

	private void clickEvent() {
		// Each deal-way row sets its own icon to quan_a and the other three to quan, then stores
		// its value. After any tap, one of the four shows quan_a and dealWayStr matches it.
		llDealItem1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivDealItem1.setImageResource(R.mipmap.quan_a);
				ivDealItem2.setImageResource(R.mipmap.quan);
				ivDealItem3.setImageResource(R.mipmap.quan);
				ivDealItem4.setImageResource(R.mipmap.quan);
				dealWayStr = "FOB";
			}
		});
		llDealItem2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivDealItem1.setImageResource(R.mipmap.quan);
				ivDealItem2.setImageResource(R.mipmap.quan_a);
				ivDealItem3.setImageResource(R.mipmap.quan);
				ivDealItem4.setImageResource(R.mipmap.quan);
				dealWayStr = "C&F";
			}
		});
		llDealItem3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivDealItem1.setImageResource(R.mipmap.quan);
				ivDealItem2.setImageResource(R.mipmap.quan);
				ivDealItem3.setImageResource(R.mipmap.quan_a);
				ivDealItem4.setImageResource(R.mipmap.quan);
				dealWayStr = "CIF";
			}
		});
		llDealItem4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivDealItem1.setImageResource(R.mipmap.quan);
				ivDealItem2.setImageResource(R.mipmap.quan);
				ivDealItem3.setImageResource(R.mipmap.quan);
				ivDealItem4.setImageResource(R.mipmap.quan_a);
				// "其他" is a marker value; nextClick sends the text the user typed in its place.
				dealWayStr = "其他";
			}
		});

		// Same single-choice scheme as the deal-way rows, applied to transportWayStr.
		llTransportItem1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivTransportItem1.setImageResource(R.mipmap.quan_a);
				ivTransportItem2.setImageResource(R.mipmap.quan);
				ivTransportItem3.setImageResource(R.mipmap.quan);
				ivTransportItem4.setImageResource(R.mipmap.quan);
				transportWayStr = "海运";
			}
		});
		llTransportItem2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivTransportItem1.setImageResource(R.mipmap.quan);
				ivTransportItem2.setImageResource(R.mipmap.quan_a);
				ivTransportItem3.setImageResource(R.mipmap.quan);
				ivTransportItem4.setImageResource(R.mipmap.quan);
				transportWayStr = "陆运";
			}
		});
		llTransportItem3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivTransportItem1.setImageResource(R.mipmap.quan);
				ivTransportItem2.setImageResource(R.mipmap.quan);
				ivTransportItem3.setImageResource(R.mipmap.quan_a);
				ivTransportItem4.setImageResource(R.mipmap.quan);
				transportWayStr = "空运";
			}
		});
		llTransportItem4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ivTransportItem1.setImageResource(R.mipmap.quan);
				ivTransportItem2.setImageResource(R.mipmap.quan);
				ivTransportItem3.setImageResource(R.mipmap.quan);
				ivTransportItem4.setImageResource(R.mipmap.quan_a);
				// nextClick replaces this marker with the trimmed text of etOtherTransportWay and
				// stops with a toast if that text is empty.
				transportWayStr = "其他";
			}
		});

		// Unlike the groups above, each service-type row flips only its own flag and icon
		// (duoxuan_a when on, duoxuan when off), so both can be on at once.
		llServiceType1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (serviceType1) {
					ivServiceType1.setImageResource(R.mipmap.duoxuan);
					serviceType1 = false;
				} else {
					ivServiceType1.setImageResource(R.mipmap.duoxuan_a);
					serviceType1 = true;
				}
			}
		});
		llServiceType2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (serviceType2) {
					ivServiceType2.setImageResource(R.mipmap.duoxuan);
					serviceType2 = false;
				} else {
					ivServiceType2.setImageResource(R.mipmap.duoxuan_a);
					serviceType2 = true;
				}
			}
		});
	}

	/**
	 * 创建弹出框
	 */
	private View createPop() {
		// Both items send a Message to mHandler instead of changing fields directly, then close
		// the popup. The null check covers the case where the window has not been assigned yet.
		View view = View.inflate(activity, R.layout.item_pop3, null);
		view.findViewById(R.id.tv_item1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1;
				mHandler.sendMessage(msg);
				if (popWin != null && popWin.isShowing()) {
					popWin.dismiss();
				}
			}
		});
		view.findViewById(R.id.tv_item2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				if (popWin != null && popWin.isShowing()) {
					popWin.dismiss();
				}
			}
		});

		return view;
	}

	/**
	 * Returns the inflated root that the host Activity shows.
	 */
	public View getView() {
		return view;
	}

	/**
	 * Returns the loading-way popup built in init.
	 */
	public PopupWindow getPopWin() {
		return popWin;
	}

	// 下一步
	private void nextClick() {
		// Checks run in this order: deal way, transport way, service type. The first failure shows
		// a toast and stops before anything is written to the Bundle. The locals copy the field
		// values, so replacing the marker with typed text never overwrites "其他" in the fields, and
		// later presses still depend on it. Example: deal way "其他" with " DAP " typed sends
		// deal_way "DAP".
		String dealWay = dealWayStr, transportWay = transportWayStr;
		// 成交方式
		if (dealWayStr.equals("其他")) {
			if (etOtherDealWay.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请填写其他成交方式", Toast.LENGTH_SHORT).show();
				return;
			} else {
				dealWay = etOtherDealWay.getText().toString().trim();
			}
		}
		// 运输方式
		if (transportWayStr.equals("其他")) {
			if (etOtherTransportWay.getText().toString().trim().equals("")) {
				Toast.makeText(activity, "请填写其他运输方式", Toast.LENGTH_SHORT).show();
				return;
			} else {
				transportWay = etOtherTransportWay.getText().toString().trim();
			}
		}
		// 服务类型
		if (!serviceType1 && !serviceType2) {
			Toast.makeText(activity, "请选择至少一种服务类型", Toast.LENGTH_SHORT).show();
		} else {
			// Builds service_way from the two flags: both on gives "代理进口,国内运输", only the first
			// gives "代理进口", only the second gives "国内运输".
			if (serviceType1 && serviceType2) {
				service_way = "代理进口,国内运输";
			} else if (serviceType1 && !serviceType2) {
				service_way = "代理进口";
			} else if (!serviceType1 && serviceType2) {
				service_way = "国内运输";
			}

			String seaportStr = etSeaport.getText().toString().trim();
			String other = etOther.getText().toString().trim();

			Intent intent = new Intent(activity, CooperationModeViewActivity.class);

			// Keys go into the Bundle held since construction, so a second press overwrites the
			// same keys. putExtras then copies all its entries, earlier-step data included, into
			// the new Intent.
			mBundle.putString("deal_way", dealWay);
			mBundle.putString("transport_way", transportWay);
			mBundle.putString("seaport", seaportStr);
			mBundle.putInt("load_way", load_way);
			mBundle.putString("service_way", service_way);
			mBundle.putString("extend", other);
			mBundle.putInt("type", 1);// 这个参数是进口的
			intent.putExtras(mBundle);
			// Request code 1; the result goes to the host Activity's onActivityResult, not to this
			// class.
			activity.startActivityForResult(intent, 1);
		}
	}

}
