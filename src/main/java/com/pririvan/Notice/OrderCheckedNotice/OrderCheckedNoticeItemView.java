/*
 * Holds the views of one order-checked notice row and binds a message to them. setModel fills in
 * the time, title, content and order number, and shows the reason button unless the checked type
 * is -1. It also attaches click handlers that pass the current message to the delegate. The
 * handlers read the message field when clicked, so a reused row reports the last message bound to
 * it.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.JMessage;
import com.pririvan.tools.StringUtils;
import com.pririvan.util.TimeStampParser;

public class OrderCheckedNoticeItemView {
	private View view;
	private TextView titmeTv;
	private RelativeLayout rlBtnReason;
	private TextView titleTv;
	private TextView orderNumTv;
	private TextView orderDescTv;

	private JMessage message;

	// 代理
	private OrderCheckedNoticeItemDelegate delegate;

	public OrderCheckedNoticeItemView(Context context, OrderCheckedNoticeItemDelegate delegate) {
		view = View.inflate(context, R.layout.item_orderchecked_notify, null);
		titmeTv = (TextView) view.findViewById(R.id.time_tv_id);
		rlBtnReason = (RelativeLayout) view.findViewById(R.id.btn_reason_id);
		titleTv = (TextView) view.findViewById(R.id.title_tv_id);
		orderNumTv = (TextView) view.findViewById(R.id.order_num_id);
		orderDescTv = (TextView) view.findViewById(R.id.order_desc_id);
		this.delegate = delegate;
	}

	public void setModel(JMessage msg) {
		this.message = msg;
		long time = message.getTime();
		String title = message.getTitle();
		String content = message.getContent();
		long  order_sn = message.getOrder_sn();
		int checkType = message.getCheckedType();


		// An empty title or content leaves the earlier text in place, so a recycled row can still
		// show text from the message it held before.
		if (!StringUtils.isEmpty(title)){
		    titleTv.setText(title);
        }
        if (!StringUtils.isEmpty(content)){
            orderDescTv.setText(content);
        }
		String strTime = TimeStampParser.timeStampToDateNorTime2(time);
		titmeTv.setText(strTime);
		// The order number is shown in full after the label, so 12345 becomes "订单编号: 12345".
		orderNumTv.setText("订单编号: " + String.valueOf(order_sn));
		// A checked type of -1 hides the reason button, and any other value shows it.
		if (checkType == -1 ) {
			rlBtnReason.setVisibility(View.GONE);
		} else {
			rlBtnReason.setVisibility(View.VISIBLE);
		}
		// Listeners are set again on every bind, and each set replaces the earlier listener
		// instead of adding one.
		setClickEvent();
	}

	private void setClickEvent() {
		
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				//完成长按
				if (null != delegate && null != message) {
					delegate.onLongClickItem(message);
				}
				
				// Returning false marks the long press as not consumed.
				return false;
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != delegate && null != message) {
					delegate.onClickItem(message);
				}
			}
		});
		
		rlBtnReason.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != delegate && null != message) {
					delegate.onViewReason(message);
				}
			}
		});


		
		
	}

	

	public View getView() {
		return view;
	}

}
