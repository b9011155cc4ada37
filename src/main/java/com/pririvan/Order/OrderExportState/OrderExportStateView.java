/*
 * Drives an order export status screen: setup inflates the layout, wires the header back button to
 * finish the hosting activity, caches the step tabs, step panels and detail text views, then
 * installs the tab listeners. The four tabs act as a single-choice switch tracked in stepType,
 * showing one panel at a time and colouring the tabs up to the chosen one. setData copies an
 * Order's fields into the cached views, turning money values of the form amount:currency into a
 * symbol followed by the amount. setData and the listeners rely on the views assigned in setup, so
 * setup must run first.
 */
package com.pririvan.Order.OrderExportState;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Order;

public class OrderExportStateView extends ViewBase {
	/**
	 * Delegate slot for the owning controller; its interface declares no methods, so this class
	 * never calls it.
	 */
	public OrderExportStateViewDelegate delegate_rc;
	private OrderExportStateModel model;
	/**
	 * Index of the visible step panel, 0 to 3; each tab listener compares against it so that
	 * clicking the current tab again does nothing.
	 */
	private int stepType;
	private LinearLayout llStep1,llStep2,llStep3,llStep4,llStep;
	private TextView tvStep1,tvStep2,tvStep3,tvStep4;
	private TextView tvDrawbackRate,tvGoodsCompent,tvGoodsName,tvSpec,tvSumPrice,
					 tvTransportWay,tvGoodsNum,tvExportOver,tvRecvGoodsPay,tvDiscountPay,
					 tvExchangeRate,tvPaySupplier,tvAgentFee,tvReplacePay,tvSumPay;
	public OrderExportStateView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		inflate(controller, R.layout.activity_order_export_state, this);
		// The return button and title live inside the included header, so they are looked up from
		// it rather than from this view.
		View v = findViewById(R.id.head_top);
		v.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		TextView tv = (TextView)v.findViewById(R.id.tv_title);
		tv.setText("订单状态");
		
		tvStep1 = (TextView) findViewById(R.id.tv_step1);
		tvStep2 = (TextView) findViewById(R.id.tv_step2);
		tvStep3 = (TextView) findViewById(R.id.tv_step3);
		tvStep4 = (TextView) findViewById(R.id.tv_step4);
		llStep1 = (LinearLayout) findViewById(R.id.ll_step1);
		llStep2 = (LinearLayout) findViewById(R.id.ll_step2);
		llStep3 = (LinearLayout) findViewById(R.id.ll_step3);
		llStep4 = (LinearLayout) findViewById(R.id.ll_step4);		
		llStep = (LinearLayout) findViewById(R.id.ll_step);
		
		tvGoodsCompent = (TextView) findViewById(R.id.tv_goods_compent);
		tvDrawbackRate = (TextView) findViewById(R.id.tv_drawback_rate);
		tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
		tvSumPrice = (TextView) findViewById(R.id.tv_sum_price);		
		tvSpec = (TextView) findViewById(R.id.tv_spec);
		tvTransportWay = (TextView) findViewById(R.id.tv_transport_way);
		tvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
		tvExportOver = (TextView) findViewById(R.id.tv_export_over);
		tvRecvGoodsPay = (TextView) findViewById(R.id.tv_recv_goods_pay);
		tvDiscountPay = (TextView) findViewById(R.id.tv_discount_pay);
		tvExchangeRate = (TextView) findViewById(R.id.tv_exchange_rate);
		tvPaySupplier = (TextView) findViewById(R.id.tv_pay_supplier);
		tvAgentFee = (TextView) findViewById(R.id.tv_agent_fee);
		tvReplacePay = (TextView) findViewById(R.id.tv_replace_pay);
		tvSumPay = (TextView) findViewById(R.id.tv_sum_pay);
		
		initClick();
	}

	private void initClick() {
		// Tab 1 counts as selected at the start, so clicking it before any other tab changes
		// nothing.
		stepType = 0;
		tvStep1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stepType != 0) {
					llStep.setBackgroundResource(R.mipmap.dingdan_bg);
					llStep1.setVisibility(View.VISIBLE);
					llStep2.setVisibility(View.GONE);
					llStep3.setVisibility(View.GONE);
					llStep4.setVisibility(View.GONE);
					// tvStep1 is never recoloured; tabs from 2 up to the chosen step turn white
					// and later ones black, so choosing step 3 whitens tabs 2 and 3 and leaves tab
					// 4 black.
					tvStep2.setTextColor(controller.getResources().getColor(
							R.color.textBlack));
					tvStep3.setTextColor(controller.getResources().getColor(
							R.color.textBlack));
					tvStep4.setTextColor(controller.getResources().getColor(
							R.color.textBlack));
					stepType = 0;
				}
			}
		});
		tvStep2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stepType != 1) {
					// Each step has its own background image for llStep, switched together with
					// the panel.
					llStep.setBackgroundResource(R.mipmap.dingdan_bg2);
					llStep1.setVisibility(View.GONE);
					llStep2.setVisibility(View.VISIBLE);
					llStep3.setVisibility(View.GONE);
					llStep4.setVisibility(View.GONE);
					tvStep2.setTextColor(controller.getResources().getColor(
							R.color.white));
					tvStep3.setTextColor(controller.getResources().getColor(
							R.color.textBlack));
					tvStep4.setTextColor(controller.getResources().getColor(
							R.color.textBlack));
					stepType = 1;
				}
			}
		});
		tvStep3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stepType != 2) {
					llStep.setBackgroundResource(R.mipmap.dingdan_bg3);
					llStep1.setVisibility(View.GONE);
					llStep2.setVisibility(View.GONE);
					llStep3.setVisibility(View.VISIBLE);
					llStep4.setVisibility(View.GONE);
					tvStep2.setTextColor(controller.getResources().getColor(
							R.color.white));
					tvStep3.setTextColor(controller.getResources().getColor(
							R.color.white));
					tvStep4.setTextColor(controller.getResources().getColor(
							R.color.textBlack));
					stepType = 2;
				}
			}
		});
		tvStep4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (stepType != 3) {
					llStep.setBackgroundResource(R.mipmap.dingdan_bg4);
					llStep1.setVisibility(View.GONE);
					llStep2.setVisibility(View.GONE);
					llStep3.setVisibility(View.GONE);
					llStep4.setVisibility(View.VISIBLE);
					tvStep2.setTextColor(controller.getResources().getColor(
							R.color.white));
					tvStep3.setTextColor(controller.getResources().getColor(
							R.color.white));
					tvStep4.setTextColor(controller.getResources().getColor(
							R.color.white));					
					stepType = 3;
				}
			}
		});
	}

	public void setModel(OrderExportStateModel cmodel) {
		this.model = cmodel;
	}

	/**
	 * A null order leaves the screen untouched, and each null field keeps whatever text its view
	 * already shows.
	 */
	public void setData(Order order) {
		
		if (order != null) {
			if (order.getDRAWBACK_RATE() != null) {
				tvDrawbackRate.setText(order.getDRAWBACK_RATE());
			}
			
			if (order.getNAME() != null) {
				tvGoodsName.setText(order.getNAME());
			}
			
			if (order.getSPEC() != null) {
				tvSpec.setText(order.getSPEC());
			}
			
			if (order.getGOODS_COMPENT()!= null) {
				tvGoodsCompent.setText(order.getGOODS_COMPENT());
			}
			
			if (order.getTRANSPORT_WAY() != null) {
				tvTransportWay.setText(order.getTRANSPORT_WAY());
			}
			
			if (order.getGOODS_SN() != null) {
				tvGoodsNum.setText(order.getGOODS_SN());
			}
			
			// Any nonzero EXPORT_OVER_TIME selects the completed customs text; zero selects the
			// in-progress text.
			if (order.getEXPORT_OVER_TIME() != 0) {
				tvExportOver.setText("报关已完成");
			}else {
				tvExportOver.setText("报关处理中");
			}
			
			if (order.getRECV_GOODS_PAY() != null) {
				tvRecvGoodsPay.setText(order.getRECV_GOODS_PAY());						
			}
			
			if (order.getDISCOUNT_PAY() != null) {
				tvDiscountPay.setText(order.getDISCOUNT_PAY());
			}
			
			if (order.getEXCHANGE_RATE() != null) {
				tvExchangeRate.setText(order.getEXCHANGE_RATE());
			}
			
			if (order.getPAY_SUPPLIER() != null) {
				tvPaySupplier.setText(order.getPAY_SUPPLIER());
			}
			
			if (order.getAGENT_FEE() != null) {
				tvAgentFee.setText(changFee(order.getAGENT_FEE()));
			}
			
			if (order.getREPLACE_PAY() != null) {
				tvReplacePay.setText(changFee(order.getREPLACE_PAY()));
			}
			
			// The total needs both fees; it adds their amounts and takes the currency from the
			// agent fee only, so 100:USD and 20.5:USD give the dollar symbol, two spaces and
			// 120.5, while 100:USD and 20:USD give 120.0 because the sum is a double.
			if (order.getAGENT_FEE() != null && order.getREPLACE_PAY() != null) {
				String[] agentFee = order.getAGENT_FEE().split(":");
				String[] replaceFee = order.getREPLACE_PAY().split(":");
				// The agent fee must carry a currency part; only the amount part of the
				// replacement fee is read.
				if (agentFee.length > 1 && replaceFee.length > 0) {
					tvSumPay.setText(changeSymbol(agentFee[1])+" "+String.valueOf(Double.parseDouble(agentFee[0])+Double.parseDouble(replaceFee[0])));
				}
			}
			
			if (order.getGOODS_TOTAL() != null) {
				// The goods total is shown only when it has a currency part; a bare amount leaves
				// tvSumPrice unchanged.
				String[] goodsTotal = order.getGOODS_TOTAL().split(":");
				if (goodsTotal.length > 1) {
					tvSumPrice.setText(changeSymbol(goodsTotal[1])+" " + goodsTotal[0]);
				}
			}
			
		}
	}
	
	// Turns "amount:currency" into "symbol amount"
	private String changFee(String fee) {
		// Input without a colon is returned as is; 50:EUR becomes the euro symbol, two spaces and
		// 50, and an unlisted code such as 50:GBP becomes a single space before 50.
		String[] feeArray = fee.split(":");
		if (feeArray.length > 1) {
			fee = changeSymbol(feeArray[1]) + " " + feeArray[0];
		}
		
		return fee;
	}
	
	/**
	 * Matches the code exactly and case-sensitively and returns a symbol with a trailing space;
	 * null or any unlisted code gives an empty string.
	 */
	private String changeSymbol(String money) {
		if (money == null) {
			return "";
		}
		else if (money.equals("USD")) {
			return "$ ";
		}
		else if (money.equals("CNY")) {
			return "￥ ";
		}
		else if (money.equals("EUR")) {
			return "€ ";
		}
		else if (money.equals("POUND")) {
			return "₤ ";
		}
		else if (money.equals("JPY")) {
			return "J.￥ ";
		}
		else {
			return "";
		}
	}
}
