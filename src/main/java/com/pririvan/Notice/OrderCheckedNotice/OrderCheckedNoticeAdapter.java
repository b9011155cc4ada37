/*
 * List adapter that shows one order-checked message per row. It reuses row views through the view
 * tag, so a recycled row keeps its item view and only the bound message changes. The list starts
 * empty and is replaced whole by setDatas.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.JMessage;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckedNoticeAdapter extends BaseAdapter {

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
		OrderCheckedNoticeItemView itemView;
		// A new row creates an item view and stores it as the tag, and a recycled row reads it
		// back, so the tag and the view stay paired.
		if (view == null) {
			itemView = new OrderCheckedNoticeItemView(context, delegate);
			view = itemView.getView();
			view.setTag(itemView);
		} else {
			itemView = (OrderCheckedNoticeItemView) view.getTag();
		}
		JMessage myMsg  = messages.get(pos);
		itemView.setModel(myMsg);
		return view;
	}


	private Context context;
	private OrderCheckedNoticeItemDelegate delegate;
	public OrderCheckedNoticeAdapter(Context context, OrderCheckedNoticeItemDelegate delegate){
		this.context = context;
		this.delegate = delegate;

	}


	private List<JMessage> messages = new ArrayList<JMessage>();

	public void setDatas(List<JMessage> msgs) {
		// A null list is ignored and the current rows stay. The list passed in is held by
		// reference, so later changes to it show on the next redraw.
		if (msgs != null) {
			this.messages = msgs;
			this.notifyDataSetChanged();
		}
	}
}
