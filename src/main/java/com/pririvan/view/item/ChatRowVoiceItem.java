/*
 * Shows a voice message as a chat row with its length and a speaker icon, and hands bubble clicks
 * to a VoicePlayClickListener. The playing icon comes from VoicePlayClickListener's static state.
 * Only the row whose message id equals playMsgId shows it; the others show the direction's idle
 * icon.
 */
package com.pririvan.view.item;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.pririvan.R;
import com.pririvan.chat.VoicePlayClickListener;
import com.pririvan.delegate.items.ChatMessageItemDelegate;

/**
 * Chat row for a voice message with its length in seconds; a click plays or stops it.
 */
public class ChatRowVoiceItem extends ChatRowItem {

	protected ImageView voiceImageView;
	protected TextView voiceLengthView;

	public ChatRowVoiceItem(Context context, EMMessage message, int position,
			BaseAdapter adapter, ChatMessageItemDelegate delegate) {
		super(context, message, position, adapter, delegate);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.direct() == EMMessage.Direct.RECEIVE ? R.layout.row_received_voice : R.layout.row_sent_voice,
				this);
	}

	@Override
	protected void onFindViewById() {
		voiceImageView = (ImageView) findViewById(R.id.iv_voice);
		voiceLengthView = (TextView) findViewById(R.id.tv_length);
		ChatRowTextItem.setBubbleClick(this, delegate);
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
		// The length is followed by a double-quote mark, e.g. 5 shows as 5".
		voiceLengthView.setText(voiceBody.getLength() + "\"");
		boolean playing = VoicePlayClickListener.isPlaying && message.getMsgId().equals(VoicePlayClickListener.playMsgId);
		if (playing) {
			voiceImageView.setImageResource(R.mipmap.voice_playing);
		} else {
			voiceImageView.setImageResource(message.direct() == EMMessage.Direct.RECEIVE
					? R.mipmap.chatfrom_voice_playing : R.mipmap.chatto_voice_playing);
		}
		// Replaces the click listener that setBubbleClick set in onFindViewById, so a click plays
		// the voice instead of reaching the delegate. The long click still goes to the delegate.
		findViewById(R.id.bubble).setOnClickListener(new VoicePlayClickListener(message, voiceImageView, adapter, activity));
		if (message.direct() == EMMessage.Direct.SEND) {
			ChatRowTextItem.handleSendMessage(this);
		}
	}
}
