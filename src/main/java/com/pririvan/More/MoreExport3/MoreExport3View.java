/*
 * Builds the third step of an online export application form as a View for a host Activity. It
 * inflates the layout and keeps the Activity's intent extras. It wires radio-style rows for trade
 * term and transport mode, a yes/no invoice popup and a currency dialog. Popup and dialog
 * callbacks post Message codes to one Handler, which updates the labels and the shared fields
 * is_invoice and priceType. nextClick checks the required inputs, adds all values to the carried
 * bundle and starts the next step for a result with request code 1.
 */
package com.pririvan.More.MoreExport3;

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

import com.pririvan.More.MoreExport4.MoreExport4Activity;
import com.pririvan.R;
import com.pririvan.dialog.CurrencyDialog;
import com.pririvan.interfaces.ReadChenMsgListener;

/**
 * @类描述:在线申请第三个页面
 *
 */
public class MoreExport3View {
	private Activity activity;
	private View view;
	// 布局文件实例对象
	private LinearLayout llBill, llPriceItem1, llPriceItem2, llPriceItem3,
			llPriceItem4, llTransportItem1, llTransportItem2, llTransportItem3,
			llPrice, llSumPrice;
	private ImageView ivPriceItem1, ivPriceItem2, ivPriceItem3, ivPriceItem4,
			ivTransportItem1, ivTransportItem2, ivTransportItem3;
	private EditText etPacking, etBrand, etUseful, etPrice, etSeaport,
			etExportTotal, etInvoiceTitle, etSumPrice;
	private TextView tvBill, tvPrice, tvSumPrice;
	/**
	 * Extras received from earlier steps; nextClick writes this page's values into the same
	 * bundle, so keys set before this page travel on to the next one.
	 */
	private Bundle mBundle;
	// 声明popwindon属性
	private PopupWindow popWin;
	private View popView;
	private Handler mHandler;
	/**
	 * The defaults match the first row of each group, whose icon is meant to show as selected
	 * until another row is tapped.
	 */
	private String rule = "FOB";
	private String transport_way = "海上运输";
	/**
	 * 0 means an invoice is wanted and the title field is read; 1 means none. Only Handler cases 1
	 * and 2 change it.
	 */
	private int is_invoice = 0;
	private CurrencyDialog currencyDialog;
	private String priceType = "USD";
	/**
	 * Last currency code picked in the dialog and passed back to it when reopened; 101 pairs with
	 * the default USD through Handler case 101.
	 */
	private int currencyId = 101;

	public MoreExport3View(Activity activity) {
		this.activity = activity;
		// Inflated with no parent, so the host must attach the returned root, for example through
		// getView.
		this.view = View.inflate(activity, R.layout.activity_more_export3, null);
		mBundle = activity.getIntent().getExtras();
		init();
	}

	/**
	 * 功能描述：初始化界面布局、点击事件
	 */
	private void init() {
		View topView = view.findViewById(R.id.head_top);
		// 返回功能
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		((TextView) topView.findViewById(R.id.tv_title)).setText("在线申请");

		view.findViewById(R.id.tv_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nextClick();
			}
		});
		llBill = (LinearLayout) view.findViewById(R.id.ll_bill);
		tvBill = (TextView) view.findViewById(R.id.tv_bill);
		// 贸易术语部分
		llPriceItem1 = (LinearLayout) view.findViewById(R.id.ll_price_item1);
		llPriceItem2 = (LinearLayout) view.findViewById(R.id.ll_price_item2);
		llPriceItem3 = (LinearLayout) view.findViewById(R.id.ll_price_item3);
		llPriceItem4 = (LinearLayout) view.findViewById(R.id.ll_price_item4);
		ivPriceItem1 = (ImageView) view.findViewById(R.id.iv_price_item1);
		ivPriceItem2 = (ImageView) view.findViewById(R.id.iv_price_item2);
		ivPriceItem3 = (ImageView) view.findViewById(R.id.iv_price_item3);
		ivPriceItem4 = (ImageView) view.findViewById(R.id.iv_price_item4);
		// 运输方式部分
		llTransportItem1 = (LinearLayout) view
				.findViewById(R.id.ll_transport_item1);
		llTransportItem2 = (LinearLayout) view
				.findViewById(R.id.ll_transport_item2);
		llTransportItem3 = (LinearLayout) view
				.findViewById(R.id.ll_transport_item3);
		ivTransportItem1 = (ImageView) view
				.findViewById(R.id.iv_transport_item1);
		ivTransportItem2 = (ImageView) view
				.findViewById(R.id.iv_transport_item2);
		ivTransportItem3 = (ImageView) view
				.findViewById(R.id.iv_transport_item3);
		// EditText的输入部分
		etPacking = (EditText) view.findViewById(R.id.et_packing);
		etBrand = (EditText) view.findViewById(R.id.et_brand);
		etUseful = (EditText) view.findViewById(R.id.et_useful);
		etPrice = (EditText) view.findViewById(R.id.et_price);
		etSeaport = (EditText) view.findViewById(R.id.et_seaport);
		etExportTotal = (EditText) view.findViewById(R.id.et_export_total);
		etInvoiceTitle = (EditText) view.findViewById(R.id.et_invoice_title);
		etSumPrice = (EditText) view.findViewById(R.id.et_sum_price);

		llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
		tvPrice = (TextView) view.findViewById(R.id.tv_price);
		llSumPrice = (LinearLayout) view.findViewById(R.id.ll_sum_price);
		tvSumPrice = (TextView) view.findViewById(R.id.tv_sum_price);

		// createPop runs before popWin exists; its listeners read popWin only when clicked, so
		// this order works.
		popView = createPop();
		popWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// Overrides the focusable true given to the constructor, so the popup ends up not
		// focusable.
		popWin.setFocusable(false);
		llBill.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap on the invoice row toggles the popup, showing it 20 pixels below the
				// row when it is hidden.
				if (popWin != null) {
					if (popWin.isShowing()) {
						popWin.dismiss();
					} else {
						popWin.showAsDropDown(llBill, 0, 20);
					}
				}
			}
		});

		// One Handler serves both sources: codes 1 and 2 come from the invoice popup, 101 to 106
		// from the currency dialog, and any other code changes nothing. It runs on the looper of
		// the thread that built this view.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					tvBill.setText("是");
					etInvoiceTitle.setVisibility(View.VISIBLE);
					// "Yes" stores 0 and shows the title field; "No" stores 1 and hides it, which
					// makes nextClick send an empty title.
					is_invoice = 0;
					break;
				case 2:
					tvBill.setText("否");
					etInvoiceTitle.setVisibility(View.GONE);
					is_invoice = 1;
					break;
				// Each currency case sets both the unit price and total price labels and
				// priceType, so both amounts always carry the same currency suffix.
				case 101:
					tvPrice.setText("USD");
					priceType = "USD";
					tvSumPrice.setText("USD");
					break;
				case 102:
					tvPrice.setText("RMB");
					priceType = "RMB";
					tvSumPrice.setText("RMB");
					break;
				case 103:
					tvPrice.setText("EUR");
					priceType = "EUR";
					tvSumPrice.setText("EUR");
					break;
				case 104:
					tvPrice.setText("POUND");
					priceType = "POUND";
					tvSumPrice.setText("POUND");
					break;
				case 105:
					tvPrice.setText("YEN");
					priceType = "YEN";
					tvSumPrice.setText("YEN");
					break;
				case 106:
					tvPrice.setText("OTHER");
					priceType = "OTHER";
					tvSumPrice.setText("OTHER");
					break;
				}
			}
		};

		currencyDialog = new CurrencyDialog(activity);
		llPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The returned data is cast to Integer and kept as currencyId, then reused as the
				// Message code. A code outside 101 to 106 is stored but leaves the labels
				// unchanged.
				currencyDialog.show(currencyId, 0, new ReadChenMsgListener() {
					@Override
					public void retuenResult(Object data, boolean isError) {
						currencyId = (Integer) data;
						Message msg = new Message();
						msg.what = currencyId;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
		// Same flow as the unit price row; both rows share currencyId and priceType, so picking a
		// currency from either one changes both.
		llSumPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				currencyDialog.show(currencyId, 0, new ReadChenMsgListener() {
					@Override
					public void retuenResult(Object data, boolean isError) {
						currencyId = (Integer) data;
						Message msg = new Message();
						msg.what = currencyId;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
		clickEvent();
	}

	/**
	 * Wires both single-choice groups: a tapped row gets the quan_a icon, every other row in its
	 * group gets quan, and the matching string goes into rule or transport_way for nextClick.
	 */
	private void clickEvent() {
		// 贸易术语部分
		llPriceItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivPriceItem1.setImageResource(R.mipmap.quan_a);
				ivPriceItem2.setImageResource(R.mipmap.quan);
				ivPriceItem3.setImageResource(R.mipmap.quan);
				ivPriceItem4.setImageResource(R.mipmap.quan);
				rule = "FOB";
			}
		});
		llPriceItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivPriceItem1.setImageResource(R.mipmap.quan);
				ivPriceItem2.setImageResource(R.mipmap.quan_a);
				ivPriceItem3.setImageResource(R.mipmap.quan);
				ivPriceItem4.setImageResource(R.mipmap.quan);
				rule = "C&F";
			}
		});
		llPriceItem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivPriceItem1.setImageResource(R.mipmap.quan);
				ivPriceItem2.setImageResource(R.mipmap.quan);
				ivPriceItem3.setImageResource(R.mipmap.quan_a);
				ivPriceItem4.setImageResource(R.mipmap.quan);
				rule = "CIF";
			}
		});
		llPriceItem4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivPriceItem1.setImageResource(R.mipmap.quan);
				ivPriceItem2.setImageResource(R.mipmap.quan);
				ivPriceItem3.setImageResource(R.mipmap.quan);
				ivPriceItem4.setImageResource(R.mipmap.quan_a);
				rule = "其他";
			}
		});
		// 运输方式
		llTransportItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivTransportItem1.setImageResource(R.mipmap.quan_a);
				ivTransportItem2.setImageResource(R.mipmap.quan);
				ivTransportItem3.setImageResource(R.mipmap.quan);
				transport_way = "海上运输";
			}
		});
		llTransportItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivTransportItem1.setImageResource(R.mipmap.quan);
				ivTransportItem2.setImageResource(R.mipmap.quan_a);
				ivTransportItem3.setImageResource(R.mipmap.quan);
				transport_way = "航空运输";
			}
		});
		llTransportItem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ivTransportItem1.setImageResource(R.mipmap.quan);
				ivTransportItem2.setImageResource(R.mipmap.quan);
				ivTransportItem3.setImageResource(R.mipmap.quan_a);
				transport_way = "陆路运输";
			}
		});
	}

	/**
	 * 是否开发票时，单击弹出pop时弹出
	 */
	private View createPop() {
		// Local view shadows the field of the same name; this one is the popup content, not the
		// page.
		View view = View.inflate(activity, R.layout.item_pop, null);
		view.findViewById(R.id.tv_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Code 1 selects "invoice wanted"; the Handler updates the state before
						// the popup is dismissed here.
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
						popWin.dismiss();
					}
				});
		view.findViewById(R.id.tv_no).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
						popWin.dismiss();
					}
				});
		return view;
	}

	/*
	 * 获取到view
	 */
	public View getView() {
		// Returns the page root inflated in the constructor.
		return view;
	}

	/**
	 * Exposes the invoice popup so the host can check or close it.
	 */
	public PopupWindow getPopWin() {
		return popWin;
	}

	/**
	 * 功能描述：下一步点击事件，先进行输入内容判断，符合规范后进行跳转页面。跳转页面时需将EditText的值传递
	 */
	public void nextClick() {
		String packingStr = etPacking.getText().toString().trim();
		String brandStr = etBrand.getText().toString().trim();
		String usefulStr = etUseful.getText().toString().trim();
		String priceStr = etPrice.getText().toString().trim();
		String sumPrice = etSumPrice.getText().toString().trim();
		// Unit price, departure port and total price are required and checked in that order; the
		// first empty one shows a toast and stops. Packing, brand, use, export total and invoice
		// title may be empty.
		if (priceStr.equals("")) {
			Toast.makeText(activity, "商品单价不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String seaportStr = etSeaport.getText().toString().trim();

			if (seaportStr.equals("")) {
				Toast.makeText(activity, "离岸出口不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (sumPrice.equals("")) {
					Toast.makeText(activity, "商品总价不能为空", Toast.LENGTH_SHORT).show();
				} else {
					String exportTotalStr = etExportTotal.getText().toString()
							.trim();
					String invoiceTitleStr;
					// The title is read only when an invoice is wanted, so hidden leftover text is
					// not sent.
					if (is_invoice == 0) {
						invoiceTitleStr = etInvoiceTitle.getText().toString()
								.trim();
					} else {
						invoiceTitleStr = "";
					}
					// Extras are attached before the start call, so the next page receives every
					// key put below.
					Intent intent = new Intent(activity,
							MoreExport4Activity.class);
					mBundle.putString("goods_pack", packingStr);
					mBundle.putString("goods_brand", brandStr);
					mBundle.putString("goods_use", usefulStr);
					// Price and currency go joined by a colon, so 12.5 with USD becomes
					// "12.5:USD"; goods_total uses the same form.
					mBundle.putString("goods_price", priceStr + ":" + priceType);
					mBundle.putString("seaport", seaportStr);
					mBundle.putString("export_total", exportTotalStr);
					mBundle.putString("invo", invoiceTitleStr);
					mBundle.putString("rule", rule);
					mBundle.putString("transport_way", transport_way);
					// is_invo carries the same 0 or 1 as is_invoice, next to the invo title
					// string.
					mBundle.putInt("is_invo", is_invoice);
					mBundle.putString("goods_total", sumPrice + ":" + priceType);
					intent.putExtras(mBundle);
					// 启动另外一个页面
					activity.startActivityForResult(intent, 1);
				}
			}
		}
	}

	/*
	 * 销毁pop
	 */
	public void disMissPop() {
		// Closes the popup only if it exists and is showing, so calling this more than once does
		// nothing extra.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
		}
	}

}
