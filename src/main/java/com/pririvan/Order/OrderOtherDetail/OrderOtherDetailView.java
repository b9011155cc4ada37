/*
 * Lays out the order detail screen. setup inflates the layout, makes the header's return button
 * close the activity, sets the title and caches the six text fields. setData then fills those
 * fields from an Order, turning epoch millisecond times into text and the numeric state into one
 * of two labels.
 */
package com.pririvan.Order.OrderOtherDetail;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderOtherDetailView extends ViewBase{
	public OrderOtherDetailViewDelegate delegate_rc;
	private OrderOtherDetailModel model;
	private TextView tvState,tvOrderNum,tvOrderTime,tvOrderName,tvPay,tvTime;
	
	public OrderOtherDetailView(BaseActivity context) {
		super(context);
	}
	
	@Override
	public void setup() {
		
		inflate(controller, R.layout.activity_order_detail_other, this);
		View topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		((TextView) topView.findViewById(R.id.tv_title)).setText("订单详情");
		
		tvState = (TextView) findViewById(R.id.tv_state);
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderName = (TextView) findViewById(R.id.tv_order_name);
		tvPay = (TextView) findViewById(R.id.tv_pay);
		tvTime = (TextView) findViewById(R.id.tv_time);
	}
	
	public void setModel(OrderOtherDetailModel cmodel) {
		
		model = cmodel; 
		
	}
	
	public void setData(Order order){
		if(order!=null){
			// State 0 shows the in-progress label; any other value shows the finished label.
			if(order.getSTATE()==0){
				tvState.setText("订单处理中");
			}else{
				tvState.setText("处理结束");
			}
			// A null order number or name leaves whatever the field already showed.
			if(order.getORDER_SN()!=null){
				tvOrderNum.setText(order.getORDER_SN());
			}
			if(order.getNAME()!=null){
				tvOrderName.setText(order.getNAME());
			}
			// The amount is printed as is with a yuan suffix, so 12.5 becomes "12.5 元".
			tvPay.setText(String.valueOf(order.getAMOUNT())+" 元");
			Date date=new Date(order.getTIME());  
			// Order time is year, month and day with no separators, then hours and minutes, in the
			// device's default time zone.
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd HH:mm");  
		    tvOrderTime.setText(simpleDateFormat.format(date) );
		    // The service period reads as a leading space, the begin day, 至, then the end day,
		    // each produced by format.
		    tvTime.setText(" "+format(order.getBEGIN_TIME())+"至"+format(order.getEND_TIME()));
		}
	}
	
	/**
	 * Formats epoch milliseconds as a year-month-day string, building a new formatter on each
	 * call.
	 */
	private String format(long time) {
		Date date=new Date(time);  
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");  
		return simpleDateFormat.format(date);
	}
}
