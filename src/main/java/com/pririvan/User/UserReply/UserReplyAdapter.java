/*
 * Adapts a list of ReplyMessage objects for an adapter-backed list. setData replaces the list and
 * triggers a redraw, and getView binds each message to a UserReplyViewHolder: new rows get a new
 * holder, and recycled rows supply theirs through the view's tag.
 */
package com.pririvan.User.UserReply;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.ReplyMessage;

import java.util.ArrayList;
import java.util.List;

public class UserReplyAdapter extends BaseAdapter {

	private List<ReplyMessage> messages = new ArrayList<ReplyMessage>();

	private Activity activity;

	public UserReplyAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<ReplyMessage> messages) {
		// Stored by reference; it must be non-null, since getCount and getItem read it directly.
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int i) {
		return messages.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		UserReplyViewHolder viewHolder;
		if (view == null) {
			viewHolder = new UserReplyViewHolder(activity);
			view = viewHolder.getView();
		} else {
			// Relies on every row view built by UserReplyViewHolder carrying that holder as its
			// tag.
			viewHolder = (UserReplyViewHolder) view.getTag();
		}
		viewHolder.setData(messages.get(i));
		return view;
	}
}
