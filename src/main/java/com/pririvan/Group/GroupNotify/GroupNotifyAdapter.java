/*
 * Feeds AppliedMessage rows to a list. Each row is a GroupNotifyItemView whose root view is
 * recycled, and the delegate given here is passed to every row so row touches reach it.
 */
package com.pririvan.Group.GroupNotify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.model.AppliedMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupNotifyAdapter extends BaseAdapter {
	private Context context;
	private List<AppliedMessage> messages = new ArrayList<AppliedMessage>();
	private GroupNotifyItemDelegate delegate_src;
	
	public GroupNotifyAdapter(Context context,GroupNotifyItemDelegate delegate){
		this.context=context;
		delegate_src=delegate;
	}
	
	/**
	 * A null list is ignored so the old rows stay. Otherwise the given list itself is kept, by
	 * reference, and the list is redrawn.
	 */
	public void setDatas(List<AppliedMessage> messages){
		if(messages!=null){
			this.messages = messages;
			notifyDataSetChanged(); 
		}
	}
	

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		GroupNotifyItemView itemView;
		// The row object rides in the view's tag, so a recycled view is rebound through its own
		// GroupNotifyItemView instead of being inflated again.
		if (view == null) {
			itemView = new GroupNotifyItemView(context,delegate_src);
			view = itemView.getView();
			view.setTag(itemView);
		} else
			itemView = (GroupNotifyItemView) view.getTag();
		AppliedMessage message = messages.get(pos);
		itemView.setModel(message);
		return view;
	}

}
