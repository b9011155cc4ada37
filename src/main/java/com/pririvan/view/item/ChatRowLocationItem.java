/*
 * Shows a location message as a chat row. The sent or received layout is chosen by message
 * direction, and the address from the location body fills the text. Outgoing rows also show their
 * send progress, and clicks use the shared bubble handlers from ChatRowTextItem.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pririvan.R;
import com.pririvan.delegate.items.ChatMessageItemDelegate;

/**
 * Chat row for a location message showing its address; a click opens the place.
 */
public class ChatRowLocationItem extends ChatRowItem {

	protected TextView locationView;

	public ChatRowLocationItem(Context context, EMMessage message, int position,
			BaseAdapter adapter, ChatMessageItemDelegate delegate) {
		super(context, message, position, adapter, delegate);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.row_received_location : R.layout.row_sent_location,
				this);
	}

	@Override
	protected void onFindViewById() {
		locationView = (TextView) findViewById(R.id.tv_location);
		ChatRowTextItem.setBubbleClick(this, delegate);
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		// The cast assumes the row was built for a location message; any other body type throws
		// here.
		locationView.setText(((EMLocationMessageBody) message.getBody()).getAddress());
		if (message.direct() == EMMessage.Direct.SEND) {
			ChatRowTextItem.handleSendMessage(this);
		}
	}
}
