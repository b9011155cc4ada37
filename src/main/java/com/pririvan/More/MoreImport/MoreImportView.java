/*
 * Collects an online import application: company contact fields and a first goods row, plus any
 * number of extra goods rows added at runtime, then forwards them to CooperationModeViewActivity.
 * setup must run first: it inflates the layout, reads order_id and order_subid from the launching
 * intent, and wires the unit popup, the currency dialog, the add-row controls and the text
 * watchers that keep count, unit price and total price consistent. Unit and currency picks reach
 * mHandler as message codes that set both the labels and the type strings. On next, nectClick
 * validates the fields, builds ImportGoods entries whose amounts are "value:type" strings,
 * serializes them to JSON and starts the next activity for a result.
 */
package com.pririvan.More.MoreImport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pririvan.More.CooperationMode.CooperationModeViewActivity;
import com.pririvan.More.MoreImport2.ItemMoreImport2ViewHolder;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.CurrencyDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.ImportGoods;
import com.pririvan.util.UIutils;

import java.util.ArrayList;
import java.util.List;

/**
 * controller, inherited from ViewBase, is the context for inflation, toasts and dialogs, and the
 * activity that is finished or used to start the next screen.
 */
public class MoreImportView extends ViewBase {

	private EditText etCompany;
	private EditText etTel, etEmial, etMobile, etGoodsSn, etGoodsName, etGoodsCount,
			etGoodsPrice, etSumPrice;
	private TextView tvCount, tvPrice, tvSumPrice;
	private LinearLayout llCount, llPrice, llSumPrice, llExtraGoods;
	private ImageView ivAddItem;
	private TextView tvAddItemDesc;
	
	private CurrencyDialog currencyDialog;
	/**
	 * Last code returned by the currency dialog; mHandler maps 101 to USD, so the starting value
	 * agrees with the default priceType.
	 */
	private int currencyId = 101;
	/**
	 * Preselected codes passed to currencyDialog.show for the price and total rows; any pick sets
	 * both, so the two dialogs always reopen on the same currency.
	 */
	private int tempId1 = 101, tempId2 = 101;
	/**
	 * Records which row opened the dialog, 201 for price and 202 for total; set before each show
	 * and tested by mHandler's currency cases.
	 */
	private int widgetId = 201;

	private View popView;
	private PopupWindow popWin;

	/**
	 * Type suffixes joined after ":" to the first row's count, price and total in nectClick; the
	 * defaults match what mHandler sets for codes 1 and 101.
	 */
	private String countType = "PCS";
	private String priceType = "USD";
	private String sumPriceType = "USD";
	
	/**
	 * One holder per extra goods row, in the order the rows were added; getGoodsList reads them in
	 * that order.
	 */
	private List<ItemMoreImport2ViewHolder> holderList;
	/**
	 * Reused across submissions and cleared at the start of each one in nectClick.
	 */
	private List<ImportGoods> goodsList = new ArrayList<ImportGoods>();
	
	/**
	 * Acts as getGoodsList's return value: nectClick resets it to false, calls getGoodsList, then
	 * sends nothing if an extra row failed.
	 */
	private boolean isBreak = false;
	
	/**
	 * Read from the launching intent with a default of 0 and passed on unchanged to the next
	 * activity.
	 */
	private long order_id;
	private long order_subid;
	
	/**
	 * 防止单价与总价的监听互相触发
	 */
	private boolean isPriceChange = false;
	/**
	 * The price watcher skips its work while this is true; isPriceChange plays the same role for
	 * the total watcher.
	 */
	private boolean isSumPriceChange = false;
	/**
	 * Scratch strings shared by the watchers and overwritten on every text change.
	 */
	private String priceStr;
	private String sumPriceStr;
	private String priceCount;

	public MoreImportView(BaseActivity context) {
		super(context);
		
	}

	public MoreImportViewDelegate delegate_rc;

	private MoreImportModel model;

	public void setup() {
		View.inflate(controller, R.layout.activity_more_import, this);

		View topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						controller.finish();
					}
				});

		((TextView) topView.findViewById(R.id.tv_title)).setText("在线申请");
		
		// Missing extras become 0 rather than failing.
		order_id=controller.getIntent().getLongExtra("order_id", 0);
		order_subid=controller.getIntent().getLongExtra("order_subid", 0);

		findViewById(R.id.tv_next).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {

						nectClick();
					}
				});

		tvCount = (TextView) findViewById(R.id.tv_count);
		llCount = (LinearLayout) findViewById(R.id.ll_count);
		llPrice = (LinearLayout) findViewById(R.id.ll_price);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		llSumPrice = (LinearLayout) findViewById(R.id.ll_sum_price);
		tvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
		etCompany = (EditText) findViewById(R.id.et_company);
		etTel = (EditText) findViewById(R.id.et_tel);
		etEmial = (EditText) findViewById(R.id.et_emial);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etGoodsSn = (EditText) findViewById(R.id.et_goods_sn);
		etGoodsName = (EditText) findViewById(R.id.et_goods_name);
		etGoodsCount = (EditText) findViewById(R.id.et_goods_count);
		etGoodsPrice = (EditText) findViewById(R.id.et_goods_price);
		etSumPrice = (EditText) findViewById(R.id.et_sum_price);
		llExtraGoods = (LinearLayout) findViewById(R.id.ll_extra_goods);
		ivAddItem = (ImageView) findViewById(R.id.iv_add_item);
		tvAddItemDesc = (TextView) findViewById(R.id.tv_add_item_desc);
		
		currencyDialog=new CurrencyDialog(controller);
		holderList = new ArrayList<ItemMoreImport2ViewHolder>();
		// createPop runs before popWin is assigned; its item listeners only touch popWin when
		// clicked, by which time it exists.
		popView = createPop();
		popWin = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// Overrides the focusable flag passed to the constructor just above.
		popWin.setFocusable(false);

		llCount.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Toggles: a second tap on the count row closes the open popup instead of showing
				// it again.
				if (popWin != null) {
					if (popWin.isShowing()) {
						popWin.dismiss();
					} else {
						popWin.showAsDropDown(tvCount, -20, 0);
					}
				}
			}
		});
		llPrice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				widgetId = 201;
				// The dialog opens preselected on tempId1; the callback casts data to an Integer
				// code and posts it as msg.what, so mHandler updates the labels on the handler's
				// thread.
				currencyDialog.show(tempId1, 201, new ReadChenMsgListener() {
					
					@Override
					public void retuenResult(Object data, boolean isError) {
						currencyId=(Integer)data;
						tempId1=currencyId;
						// Keeping both ids equal makes the total dialog open on the currency just
						// chosen for the price, and the reverse.
						tempId2=currencyId;
						Message msg = new Message();
						msg.what = currencyId;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
		llSumPrice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				widgetId = 202;
				// Mirror of the price row, tagged 202 and preselected on tempId2.
				currencyDialog.show(tempId2, 202, new ReadChenMsgListener() {
					
					@Override
					public void retuenResult(Object data, boolean isError) {
						currencyId=(Integer)data;
						tempId1=currencyId;
						tempId2=currencyId;
						Message msg = new Message();
						msg.what = currencyId;
						mHandler.sendMessage(msg);
					}
				});
			}
		});
		// Each tap appends a new row view to llExtraGoods and its holder to holderList, keeping
		// both in the same order; nothing here removes rows.
		ivAddItem.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ItemMoreImport2ViewHolder holder = new ItemMoreImport2ViewHolder(
						controller);
				llExtraGoods.addView(holder.getView());
				holderList.add(holder);
			}
		});
		// The text beside the icon adds a row exactly as the icon does.
		tvAddItemDesc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ItemMoreImport2ViewHolder holder = new ItemMoreImport2ViewHolder(
						controller);
				llExtraGoods.addView(holder.getView());
				holderList.add(holder);
			}
		});

		UIutils.LimitPhoneNum(etMobile);
		
		setTextWatcher();
	}
	
	private void setTextWatcher(){
		// Count changes drive the other two fields; the count field itself is never written by any
		// watcher.
		etGoodsCount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty count leaves the other fields alone; a NumberFormatException from any
				// parse is swallowed and the fields keep their text.
				if(!etGoodsCount.getText().toString().trim().equals("")){
					try {
					/*------------------------------------------------------
					 * 数量变化时：有单价则重算总价，只有总价则反算单价
					 *----------------------------------------------------*/
					priceStr = etGoodsPrice.getText().toString().trim();
					sumPriceStr = etSumPrice.getText().toString().trim();
					// Only a price: price 2.5 and count 4 write a total of 10, and that write
					// fires the total watcher, which writes price = 10 / 4 back through
					// formatDouble4.
					if(sumPriceStr.equals("") && !priceStr.equals("")){
						double price = Double.parseDouble(priceStr);
						double goodsCount = Double.parseDouble(etGoodsCount.getText().toString().trim());
						etSumPrice.setText(UIutils.formatDouble4(price * goodsCount));
					}
					// Only a total: total 12 and count 3 give price 4; the flag stops the price
					// watcher from rewriting the total. A count of 0 divides to Infinity or NaN,
					// which does not throw, and is passed to formatDouble4.
					if(priceStr.equals("") && !sumPriceStr.equals("")){
						double sumPrice = Double.parseDouble(sumPriceStr);
						double goodsCount = Double.parseDouble(etGoodsCount.getText().toString().trim());
						isSumPriceChange = true;
						etGoodsPrice.setText(UIutils.formatDouble4(sumPrice / goodsCount));
						isSumPriceChange = false;
					}
					// With both filled, price is kept as the source: price 2.5 with count changed
					// from 4 to 6 makes the total go from 10 to 15.
					if(!sumPriceStr.equals("") && !priceStr.equals("")){
						double price = Double.parseDouble(priceStr);
						double goodsCount = Double.parseDouble(etGoodsCount.getText().toString().trim());
						etSumPrice.setText(UIutils.formatDouble4(price * goodsCount));
					}
					} catch (NumberFormatException e) {
					}
				}
			}
		});
		etGoodsPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Skipped when the write came from the total watcher or the count watcher; an
				// empty price leaves the total unchanged.
				if(!isSumPriceChange && !etGoodsPrice.getText().toString().trim().equals("")){
					// Held true across the total write so the total watcher does not divide the
					// new total back into the price.
					isPriceChange = true;
					priceCount = etGoodsCount.getText().toString().trim();
					// Without a count there is nothing to multiply, so the total keeps its old
					// text.
					if(!priceCount.equals("")){
						try {
						double count = Double.parseDouble(priceCount);
						double price = Double.parseDouble(etGoodsPrice.getText().toString().trim());
						etSumPrice.setText(UIutils.formatDouble4(count * price));
						} catch (NumberFormatException e) {
						}
					}
					isPriceChange = false;
				}
			}
		});
		etSumPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Skipped while the price watcher is writing the total, which breaks the
				// price-to-total-to-price loop.
				if(!isPriceChange){
					if(!etSumPrice.getText().toString().trim().equals("")){
						// Held true across the price write so the price watcher does not recompute
						// the total; for example, total 10 and count 4 set price 2.5.
						isSumPriceChange = true;
						priceCount = etGoodsCount.getText().toString().trim();
						priceStr = etGoodsPrice.getText().toString().trim();
						if(!priceCount.equals("")){
							try {
							double count = Double.parseDouble(priceCount);
							double sumPrice = Double.parseDouble(etSumPrice.getText().toString().trim());
							etGoodsPrice.setText(UIutils.formatDouble4(sumPrice / count));
							} catch (NumberFormatException e) {
							}
						}
						isSumPriceChange = false;
					}
				}
			}
		});
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds this view, and messages are handled after the posting click returns. Codes 1 and 2
	 * come from the unit popup and 101 to 106 from the currency dialog; any other code changes
	 * nothing.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				tvCount.setText("PCS");
				countType = "PCS";
				break;
			case 2:
				tvCount.setText("SET");
				countType = "SET";
				break;
			// Each currency case sets both the price and total labels and both type strings to the
			// same value, whether widgetId is 201 or 202.
			case 101:
				if (widgetId == 201) {
					tvPrice.setText("USD");
					priceType = "USD";
					tvSumPrice.setText("USD");
					sumPriceType = "USD";
				}
				if (widgetId == 202) {
					tvPrice.setText("USD");
					priceType = "USD";
					tvSumPrice.setText("USD");
					sumPriceType = "USD";
				}
				break;
			case 102:
				if (widgetId == 201) {
					tvPrice.setText("CNY");
					priceType = "CNY";
					tvSumPrice.setText("CNY");
					sumPriceType = "CNY";
				}
				if (widgetId == 202) {
					tvPrice.setText("CNY");
					priceType = "CNY";
					tvSumPrice.setText("CNY");
					sumPriceType = "CNY";
				}
				break;
			case 103:
				if (widgetId == 201) {
					tvPrice.setText("EUR");
					priceType = "EUR";
					tvSumPrice.setText("EUR");
					sumPriceType = "EUR";
				}
				if (widgetId == 202) {
					tvPrice.setText("EUR");
					priceType = "EUR";
					tvSumPrice.setText("EUR");
					sumPriceType = "EUR";
				}
				break;
			case 104:
				if (widgetId == 201) {
					tvPrice.setText("POUND");
					priceType = "POUND";
					tvSumPrice.setText("POUND");
					sumPriceType = "POUND";
				}
				if (widgetId == 202) {
					tvPrice.setText("POUND");
					priceType = "POUND";
					tvSumPrice.setText("POUND");
					sumPriceType = "POUND";
				}
				break;
			case 105:
				if (widgetId == 201) {
					tvPrice.setText("JPY");
					priceType = "JPY";
					tvSumPrice.setText("JPY");
					sumPriceType = "JPY";
				}
				if (widgetId == 202) {
					tvPrice.setText("JPY");
					priceType = "JPY";
					tvSumPrice.setText("JPY");
					sumPriceType = "JPY";
				}
				break;
			case 106:
				if (widgetId == 201) {
					tvPrice.setText("OTHER");
					priceType = "OTHER";
					tvSumPrice.setText("OTHER");
					sumPriceType = "OTHER";
				}
				if (widgetId == 202) {
					tvPrice.setText("OTHER");
					priceType = "OTHER";
					tvSumPrice.setText("OTHER");
					sumPriceType = "OTHER";
				}
				break;
			}
		}
	};

	/**
	 * Builds the unit menu; each item posts its code (1 or 2) to mHandler and closes the popup.
	 */
	private View createPop() {
		View view = View.inflate(controller, R.layout.item_pop6, null);

		view.findViewById(R.id.tv_item1).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
						popWin.dismiss();
					}
				});

		view.findViewById(R.id.tv_item2).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 2;
						mHandler.sendMessage(msg);
						popWin.dismiss();
					}
				});
		return view;
	}

	/**
	 * Lets callers close the unit popup; does nothing if it is absent or not showing.
	 */
	public void disMissPop() {
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
		}
	}

	/**
	 * Checks company, tel, email, email format, mobile, goods name, count, price and total in that
	 * order, showing a toast for the first failure and stopping; goods sn may be empty.
	 */
	private void nectClick() {
		String companyStr = etCompany.getText().toString().trim();
		if (companyStr.equals("")) {
			Toast.makeText(controller, "公司名称不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String telStr = etTel.getText().toString().trim();
			if (telStr.equals("")) {
				Toast.makeText(controller, "电话不能为空", Toast.LENGTH_SHORT).show();
			} else {
				String emailStr = etEmial.getText().toString().trim();
				if (emailStr.equals("")) {
					Toast.makeText(controller, "邮箱不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					// A non-empty email must also pass UIutils.judgeEmail.
					if(!UIutils.judgeEmail(emailStr)){
						Toast.makeText(controller, "请输入正确的邮箱格式", Toast.LENGTH_SHORT)
						.show();
					}else{
						String mobileStr = etMobile.getText().toString().trim();
						if (mobileStr.equals("")) {
							Toast.makeText(controller, "手机号不能为空",
									Toast.LENGTH_SHORT).show();
						} else {
							String goodsSnStr = etGoodsSn.getText().toString().trim();
							String goodsNameStr = etGoodsName.getText().toString().trim();
							if (goodsNameStr.equals("")) {
								Toast.makeText(controller, "商品名称不能为空",
										Toast.LENGTH_SHORT).show();
							} else {
								String goodsCountStr = etGoodsCount.getText().toString().trim();
								if (goodsCountStr.equals("")) {
									Toast.makeText(controller, "数量不能为空",
											Toast.LENGTH_SHORT).show();
								} else {
									String goodsPriceStr = etGoodsPrice.getText().toString().trim();
									if (goodsPriceStr.equals("")) {
										Toast.makeText(controller, "单价不能为空",
												Toast.LENGTH_SHORT).show();
									} else {
										String sumPriceStr = etSumPrice.getText().toString().trim();
										if (sumPriceStr.equals("")) {
											Toast.makeText(controller, "总价不能为空",
													Toast.LENGTH_SHORT).show();
										} else {

											// Clearing first drops entries left by an earlier tap,
											// including those added before a failed extra row.
											goodsList.clear();
											ImportGoods importGoods = new ImportGoods();
											importGoods.setGoods_sn(goodsSnStr);
											importGoods.setGoods_name(goodsNameStr);
											// Value and type are joined by a colon, for example
											// count "5" with PCS gives "5:PCS".
											importGoods.setGoods_num(goodsCountStr + ":"
															+ countType);
											importGoods.setGoods_price(goodsPriceStr + ":"
															+ priceType);
											importGoods.setGoods_total(sumPriceStr + ":"
															+ sumPriceType);
											goodsList.add(importGoods);
											isBreak = false;
											// Appends valid extra rows after the first row; on the
											// first invalid one it stops and sets isBreak, leaving
											// earlier rows in goodsList but sending nothing.
											getGoodsList();
											if (isBreak == false) {
											// The whole list, first row then extra rows, travels
											// as one JSON array string under the "goods" key.
											String goodsListModel = JSON
													.toJSONString(goodsList);
											Intent intent = new Intent(controller,
														CooperationModeViewActivity.class);
												Bundle mBundle = new Bundle();
												mBundle.putInt("type", 1);
												mBundle.putString("company", companyStr);
												mBundle.putString("tel", telStr);
												mBundle.putString("email", emailStr);
												mBundle.putString("mobile", mobileStr);
												mBundle.putString("goods", goodsListModel);
												mBundle.putLong("order_id", order_id);
												mBundle.putLong("order_subid", order_subid);
												// Fields for later steps start empty or 0 at this
												// stage.
												mBundle.putString("deal_way", "");
												mBundle.putString("transport_way", "");
												mBundle.putString("seaport", "");
												mBundle.putInt("load_way", 0);
												mBundle.putString("service_way", "");
												mBundle.putString("extend", "");
												intent.putExtras(mBundle);
												// Started for a result with request code 1 on the
												// hosting activity.
												controller.startActivityForResult(intent, 1);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Checks each extra row for name, count, price and total in that order, with sn optional; the
	 * first empty field shows a toast, sets isBreak and stops the loop.
	 */
	private void getGoodsList() {
		for (int i = 0; i < holderList.size(); i++) {
			if (holderList.get(i).getGoodsNameStr().equals("")) {
				Toast.makeText(controller, "商品名称不能为空", Toast.LENGTH_SHORT)
						.show();
				isBreak = true;
				break;
			} else if (holderList.get(i).getGoodsCountStr().equals("")) {
				Toast.makeText(controller, "数量不能为空", Toast.LENGTH_SHORT).show();
				isBreak = true;
				break;
			} else if (holderList.get(i).getGoodsPriceStr().equals("")) {
				Toast.makeText(controller, "单价不能为空", Toast.LENGTH_SHORT).show();
				isBreak = true;
				break;
			} else if (holderList.get(i).getSumpriceStr().equals("")) {
				Toast.makeText(controller, "总价不能为空", Toast.LENGTH_SHORT).show();
				isBreak = true;
				break;
			} else {
				ImportGoods importGoods = new ImportGoods();
				importGoods.setGoods_sn(holderList.get(i).getGoodsSnStr());
				importGoods.setGoods_name(holderList.get(i).getGoodsNameStr());
				importGoods.setGoods_num(holderList.get(i).getGoodsCountStr()
						+ ":" + holderList.get(i).getCountType());
				importGoods.setGoods_price(holderList.get(i).getGoodsPriceStr()
						+ ":" + holderList.get(i).getPriceType());
				importGoods.setGoods_total(holderList.get(i).getSumpriceStr()
						+ ":" + holderList.get(i).getSumPriceType());
				goodsList.add(importGoods);
			}
		}
	}

	public void setModel(MoreImportModel cmodel) {
		model = cmodel;
	}

}
