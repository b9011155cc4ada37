/*
 * Shows a text message as a chat row, passing the text through SmileUtils so emoji keys appear as
 * images. It also holds two helpers that the location and voice rows reuse. setBubbleClick routes
 * bubble clicks to the delegate, and handleSendMessage shows an outgoing message's send state.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pririvan.R;
import com.pririvan.delegate.items.ChatMessageItemDelegate;
import com.pririvan.util.SmileUtils;

/**
 * Chat row for a text message, with emoji codes shown as images.
 */
public class ChatRowTextItem extends ChatRowItem {

	protected TextView contentView;

	public ChatRowTextItem(Context context, EMMessage message, int position,
			BaseAdapter adapter, ChatMessageItemDelegate delegate) {
		super(context, message, position, adapter, delegate);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.row_received_message : R.layout.row_sent_message,
				this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		setBubbleClick(this, delegate);
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		// SPANNABLE keeps the ImageSpans from getSmiledText in the view's text.
		contentView.setText(SmileUtils.getSmiledText(context, txtBody.getMessage()), TextView.BufferType.SPANNABLE);
		if (message.direct() == EMMessage.Direct.SEND) {
			handleSendMessage(this);
		}
	}

	/** Click and long click on the bubble go to the delegate with the row's current message. */
	static void setBubbleClick(final ChatRowItem row, final ChatMessageItemDelegate delegate) {
		View bubble = row.findViewById(R.id.bubble);
		bubble.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no delegate or no message, the click does nothing.
				if (delegate != null && row.message != null) {
					delegate.onClickItem(row.message);
				}
			}
		});
		bubble.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (delegate != null && row.message != null) {
					delegate.onLongClickItem(row.message);
				}
				// Returning true consumes the long press, so the bubble's normal click does not
				// also fire.
				return true;
			}
		});
	}

	/** Send state of an outgoing message: spinner while sending, resend icon on failure. */
	static void handleSendMessage(ChatRowItem row) {
		// Hooks up the row's send callback before showing the status the message has now.
		row.setMessageSendCallback();
		EMMessage.Status status = row.message.status();
		// CREATE counts as sending too, so a newly created message already shows the spinner.
		// SUCCESS hides both views.
		boolean sending = status == EMMessage.Status.INPROGRESS || status == EMMessage.Status.CREATE;
		// INVISIBLE rather than GONE keeps the views' space, so the bubble does not shift as the
		// state changes.
		row.progressBar.setVisibility(sending ? View.VISIBLE : View.INVISIBLE);
		row.staus_iv.setVisibility(status == EMMessage.Status.FAIL ? View.VISIBLE : View.INVISIBLE);
	}
}
