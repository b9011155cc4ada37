/*
 * Builds an import order detail screen: setup inflates the layout, makes the header back button
 * finish the hosting activity, sets a fixed title and caches the text views. setData turns an
 * Order into fixed progress texts: it shows the order number, formatted time and name, and picks
 * one message per stage from the state, cooperation way, tax, address, service fee and total fee
 * fields.
 */
package com.pririvan.Order.OrderImportDetail;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderImportDetailView extends ViewBase {
	public OrderImportDetailViewDelegate delegate_rc;
	private OrderImportDetailModel model;
	private TextView tvOrderNum,tvOrderTime,tvOrderName,tvState,tvCooperateWay,tvCetifircateDesc,
					 tvClearFee,tvServiceWay,tvServiceFee,tvTotalFee;
	
	public OrderImportDetailView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		inflate(controller, R.layout.activity_order_detail_import, this);
		View v = findViewById(R.id.head_top);
		v.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		TextView tv = (TextView)v.findViewById(R.id.tv_title);
		tv.setText("订单详情");
		
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvOrderName = (TextView) findViewById(R.id.tv_order_name);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvCooperateWay = (TextView) findViewById(R.id.tv_cooperate_way);
		tvCetifircateDesc = (TextView) findViewById(R.id.tv_cetifircate_desc);
		tvClearFee = (TextView) findViewById(R.id.tv_clear_fee);
		tvServiceWay = (TextView) findViewById(R.id.tv_service_way);
		tvServiceFee = (TextView) findViewById(R.id.tv_service_fee);
		tvTotalFee = (TextView) findViewById(R.id.tv_total_fee);
		
	}

	public void setModel(OrderImportDetailModel cmodel) {
		this.model = cmodel;
	}
	
	public void setData(Order order) {
		if (order != null) {
			if (order.getORDER_SN() != null) {
				tvOrderNum.setText(order.getORDER_SN());
			}
			// TIME is read as epoch milliseconds and formatted in the device's default time zone
			// as an eight-digit year-month-day, a space and a 24-hour time.
			Date date = new Date(order.getTIME()); 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm"); 
			tvOrderTime.setText(sdf.format(date));
			if (order.getNAME() != null) {
				tvOrderName.setText(order.getNAME());
			}
			// States -1 to 5 are mapped; any other value leaves both texts unchanged, and states 4
			// and 5 share one description.
			switch(order.getSTATE()){
			case -1:
				tvState.setText("审核不通过");
				tvCetifircateDesc.setText("未进行，暂无信息");
				break;
			case 0:
				tvState.setText("等待合作");
				tvCetifircateDesc.setText("未进行，暂无信息");
				break;
			case 1:
				tvState.setText("确认合作");
				tvCetifircateDesc.setText("未进行，暂无信息");
				break;
			case 2:
				tvState.setText("单证审核不通过");
				tvCetifircateDesc.setText("未进行，暂无信息");
				break;
			case 3:
				tvState.setText("单证审核中");
				tvCetifircateDesc.setText("未进行，暂无信息");
				break;
			case 4:
				tvState.setText("订单处理中");
				tvCetifircateDesc.setText("已确认合作，等待货物到达指定口岸");
				break;
			case 5:
				tvState.setText("订单处理结束");
				tvCetifircateDesc.setText("已确认合作，等待货物到达指定口岸");
				break;
			}
			
			// Cooperation ways other than 0 or 1 leave the text unchanged.
			if (order.getCOOPRATION_WAY() == 0) {
				tvCooperateWay.setText("以我司为经营单位和收货单位进口");
			}
			else if (order.getCOOPRATION_WAY() == 1) {
				tvCooperateWay.setText("以恒远达为经营单位，实际收货人为收货单位进口");
			}
			
			// Any nonzero IMPORT_ADDED shows the tax-paid text.
			if (order.getIMPORT_ADDED() == 0) {
				tvClearFee.setText("未进行，暂无信息");
			}
			else {
				tvClearFee.setText("已缴纳税款，等待货物放行");
			}
			
			// A present address means the goods have moved on; the service way then chooses
			// between the delivered and self-pickup texts by whether it contains the fixed marker
			// text.
			if (order.getADDRESS() == null) {
				tvServiceWay.setText("未进行，暂无消息");
			}
			else {
				if(order.getSERVICE_WAY()!=null&&order.getSERVICE_WAY().contains("国内运输"))
					tvServiceWay.setText("货物已送达客户指定地点");
				else
					tvServiceWay.setText("货物已放行，由客户自行安排提货");
			}
			
			// Compared exactly with 0.0, so any nonzero fee, however small, shows the invoiced
			// text.
			if (order.getSERVICE_FEE() == 0.0) {
				tvServiceFee.setText("未进行，暂无消息");
			}
			else {
				tvServiceFee.setText("此订单所产生的费用已开具发票");
			}
			
			// Only the presence of TOTAL_FEE matters; its value is never displayed.
			if (order.getTOTAL_FEE() == null) {
				tvTotalFee.setText("未进行，暂无消息");
			}
			else {
				tvTotalFee.setText("已将全部货款打到客户指定账号");
			}
		}
	}
}
