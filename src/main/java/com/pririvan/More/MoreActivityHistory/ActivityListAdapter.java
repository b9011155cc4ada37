/*
 * Feeds MActivity records into list rows. setData swaps in a list and redraws. getView reuses or
 * builds an ItemMoreActivityViewHolder for each row and fills it. Tapping a row opens
 * MoreActivityController with that record's ID, under request code 1.
 */
package com.pririvan.More.MoreActivityHistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pririvan.More.MoreActivity.MoreActivityController;
import com.pririvan.model.MActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter{

	/**
	 * Starts empty, so getCount returns 0 until setData runs. setData keeps the caller's list
	 * reference.
	 */
	private List<MActivity> activityList = new ArrayList<MActivity>();	
	private Activity activity ;
	public ActivityListAdapter(Activity activity) {
		this.activity = activity;
	}	
	public void setData(List<MActivity> activityList) {
		this.activityList = activityList ;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return activityList.size();
	}

	@Override
	public Object getItem(int position) {	
		return activityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is used as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemMoreActivityViewHolder vh = null ;
		if(convertView == null) {
			vh = new ItemMoreActivityViewHolder(activity) ;
			convertView = vh.getView() ;
		} else {
			// A reused row carries its holder as the tag, which the holder set on itself.
			vh = (ItemMoreActivityViewHolder) convertView.getTag() ;
		} 
		vh.setData(activityList.get(position));
		// A new listener is attached on every bind, replacing the one a reused row held before.
		vh.setOnItemClickLister(new ItemMoreActivityViewHolder.OnItemClickListener() {
			@Override
			public void Onclick(long activity_id) {
				Intent iv_1 = new Intent(activity, MoreActivityController.class) ;
				iv_1.putExtra("activity_id", activity_id) ;
				activity.startActivityForResult(iv_1, 1);
			}
		});	
		return convertView;
	}

}
