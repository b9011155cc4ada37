/*
 * Backs the notice list with a list of messages; each new row gets an item view stored in the
 * row's tag so recycled rows reuse it, and each row is rebound to the message at its position and
 * sends taps to the delegate given here.
 */
package com.pririvan.Notice.QuanNotice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.JMessage;

import java.util.ArrayList;
import java.util.List;

public class QuanNoticeAdapter extends BaseAdapter{
	private Context context;
	private List<JMessage> messages = new ArrayList<JMessage>();
	private QuanNoticeItemDelegate delegate_src;

	public QuanNoticeAdapter(Context context, QuanNoticeItemDelegate delegate) {
		this.context = context;
		delegate_src = delegate;
	}

	/**
	 * A null list is ignored and the old rows stay; otherwise the given list is held directly.
	 */
	public void setDatas(List<JMessage> datas) {
		if (null != datas) {
			this.messages = datas;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		QuanNoticeItemView itemView = null;
		if (null == view) {
			itemView = new QuanNoticeItemView(context, delegate_src);
			view = itemView.getView();
			view.setTag(itemView);
		} else {
			itemView = (QuanNoticeItemView) view.getTag();
		}
		JMessage msg = messages.get(pos);
		itemView.setModel(msg);
		return view;
	}
}
