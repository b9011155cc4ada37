/*
 * Inflates one feedback row and fills it from a ReplyMessage: the content goes into either the
 * sent or the received text view, plus a formatted time. The holder is stored as the row's tag so
 * it can be found again from the view.
 */
package com.pririvan.User.UserReply;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.ReplyMessage;
import com.pririvan.util.TimeStampParser;

public class UserReplyViewHolder {

	private TextView tvSend,tvReceive,tvTime;

	public Activity activity;

	public View view;

	public UserReplyViewHolder(Activity activity) {
		this.activity = activity;
		view = View.inflate(activity, R.layout.item_user_reply, null);
		init();
	}

	private void init() {
		this.tvSend = (TextView) view.findViewById(R.id.tv_send);
		this.tvReceive = (TextView) view.findViewById(R.id.tv_receive);
		this.tvTime = (TextView) view.findViewById(R.id.tv_time);
		view.setTag(this);
	}

	public void setData(ReplyMessage message){
		if(null != message) {
			// Both are hidden first so a reused row never keeps the other side visible; C_TYPE 0
			// selects the sent side, any other value the received side.
			tvSend.setVisibility(View.GONE);
			tvReceive.setVisibility(View.GONE);

			if (message.getC_TYPE() == 0){
				tvSend.setVisibility(View.VISIBLE);
				tvSend.setText(message.getC_CONTENT());
			}else {
				tvReceive.setVisibility(View.VISIBLE);
				tvReceive.setText(message.getC_CONTENT());
			}

			if (message.getC_DATE() != null){
				tvTime.setText(TimeStampParser.timeStampToDateParse(Long.valueOf(message.getC_DATE())));
			}

		}
	}

	public View getView() {
		return view;
	}

}
