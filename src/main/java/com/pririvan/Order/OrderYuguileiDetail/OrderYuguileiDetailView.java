/*
 * Renders one pre-classification order. setup inflates the layout, wires the back button to finish
 * the hosting activity, sets the title, and caches the field views. setData fills those views from
 * an Order, choosing status text and amount format by its state. Only orders past the waiting and
 * confirming states make the shipping-order row open a new screen.
 */
package com.pririvan.Order.OrderYuguileiDetail;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.More.MoreShippingOrder.MoreShippingOrderActivity;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderYuguileiDetailView extends ViewBase{
	private OrderYuguileiDetailModel model;
	private TextView tvState;
	private TextView tvOrderNum;
	private TextView tvOrderTime;
	private TextView tvOrderName;
	private TextView tvCooperateWay;
	private TextView tvMoney;
	private TextView tvOutState;
	private TextView tvOutNum;
	private RelativeLayout rlOut;
	private RelativeLayout rlOutNum;
	public OrderYuguileiDetailViewDelegate delegate_rc;
	public OrderYuguileiDetailView(BaseActivity context) {
		super(context);
	}
	
	@Override
	public void setup() {
		// Must run before any findViewById below, because the lookups search the inflated layout.
		inflate(controller, R.layout.activity_order_detail_yuguilei , this);
		View topview=findViewById(R.id.head_top);
		View back=topview.findViewById(R.id.rl_return);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		// The title is looked up inside the header view, not the whole layout.
		TextView title=(TextView)topview.findViewById(R.id.tv_title);
		title.setText("订单详情");
		tvState=(TextView)findViewById(R.id.tv_state);
		tvOrderNum=(TextView)findViewById(R.id.tv_order_num);
		tvOrderTime=(TextView)findViewById(R.id.tv_order_time);
		tvOrderName=(TextView)findViewById(R.id.tv_order_name);
		tvCooperateWay=(TextView)findViewById(R.id.tv_cooperate_way);
		tvMoney=(TextView)findViewById(R.id.tv_money);
		tvOutState=(TextView)findViewById(R.id.tv_out_state);
		tvOutNum=(TextView)findViewById(R.id.tv_out_num);
		rlOut=(RelativeLayout)findViewById(R.id.rl_out);
		rlOutNum=(RelativeLayout)findViewById(R.id.rl_out_num);
	}
	
	public void setModel(OrderYuguileiDetailModel cmodel) {
		model = cmodel;
	}
	
	/**
	 * A null order leaves every field as the layout set it.
	 */
	public void setData(Order order){
		if(order!=null){
			// States 3 and 4 both show the same ended text. State -1 sets only the status and
			// leaves the amount untouched. Any state not listed leaves the status and amount text
			// unchanged.
			switch (order.getSTATE()) {
			case -1://审核不通过
				tvState.setText("审核不通过");
				break;
			case 0://等待合作
				tvState.setText("等待合作");
				// States 0 and 1 add an awaiting-payment note to the amount, for example an amount
				// of 500 shows "500RMB(等待支付)". Paid states show the bare amount.
				tvMoney.setText(order.getAMOUNT()+"RMB(等待支付)");
				// Grey background with white text marks the outbound-number field in the states
				// where the row is not clickable.
				tvOutNum.setBackgroundColor(controller.getResources().getColor(R.color.textGray));
				tvOutNum.setTextColor(controller.getResources().getColor(R.color.white));
				break;
			case 1://确认合作
				tvState.setText("确认合作");
				tvMoney.setText(order.getAMOUNT()+"RMB(等待支付)");
				tvOutNum.setBackgroundColor(controller.getResources().getColor(R.color.textGray));
				tvOutNum.setTextColor(controller.getResources().getColor(R.color.white));
				break;
			case 2://订单已支付
				tvState.setText("订单已支付");
				tvMoney.setText(order.getAMOUNT()+"RMB");
				break;
			case 3:
				tvState.setText("处理结束");
				tvMoney.setText(order.getAMOUNT()+"RMB");
				break;
			case 4:
				tvState.setText("处理结束");
				tvMoney.setText(order.getAMOUNT()+"RMB");
				break;
			case 5://订单完成
				tvState.setText("订单完成");
				tvMoney.setText(order.getAMOUNT()+"RMB");
				break;
			}
			if(order.getORDER_SN()!=null){
				tvOrderNum.setText(order.getORDER_SN());
			}
			// TIME is read as epoch milliseconds and shown as an eight-digit year-month-day, a
			// space, then a 24-hour time.
			Date date=new Date(order.getTIME());
			SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd HH:mm");
			tvOrderTime.setText(format.format(date));
			if(order.getNAME()!=null){
				tvOrderName.setText(order.getNAME());
			}
			// TYPE values other than 0 and 1 leave the cooperation text unchanged.
			if(order.getTYPE()==0){
				tvCooperateWay.setText("咨询服务");
			}else if(order.getTYPE()==1){
				tvCooperateWay.setText("预归类服务");
			}
			
			// States 0 and 1 attach no listener. Every other state, including -1, makes the row
			// clickable.
			if(order.getSTATE()==0||order.getSTATE()==1){
			}else{
				rlOutNum.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(controller,MoreShippingOrderActivity.class);
						// The id is read again from the activity's intent with a default of 0, not
						// taken from the order.
						intent.putExtra("order_id", controller.getIntent().getLongExtra("order_id", 0));
						controller.startActivityForResult(intent, 1);
					}
				});
			}
		}
	}

}
