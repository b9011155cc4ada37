/*
 * Behaves exactly like a text row, with emoji text, bubble clicks and send state; only the sent
 * and received layouts differ. Those layouts must therefore hold the same view ids the text row
 * looks up.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.pririvan.R;
import com.pririvan.delegate.items.ChatMessageItemDelegate;

/**
 * Chat row for a text message sent with the marker flag; only the layout differs from text.
 */
public class ChatRowTextMarkerItem extends ChatRowTextItem {

	public ChatRowTextMarkerItem(Context context, EMMessage message, int position,
			BaseAdapter adapter, ChatMessageItemDelegate delegate) {
		super(context, message, position, adapter, delegate);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.row_received_marker : R.layout.row_sent_marker,
				this);
	}
}
