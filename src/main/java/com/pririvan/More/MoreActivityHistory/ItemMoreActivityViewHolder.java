/*
 * Builds and binds one list row for an MActivity. The constructor inflates the row layout, finds
 * its views and tags the row with this holder so the adapter can reuse it. setData fills the
 * title, start date, status badge, description and image. A tap on the row passes the bound
 * record's ID to the registered listener.
 */
package com.pririvan.More.MoreActivityHistory;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.MActivity;
import com.pririvan.util.UIutils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemMoreActivityViewHolder {
	private ImageView ivIcon ;
	private TextView tvActivityTitle ;
	private TextView tvActivityDesc ;
	private TextView tvTime ;
	private TextView tvState ;
	private View view ;
	/**
	 * Holds the last bound record; the click handler reads it, so a tap reports whichever record
	 * was bound most recently.
	 */
	private MActivity moreActivity ;
	private OnItemClickListener listener;
	private Activity activity ;
	
	public ItemMoreActivityViewHolder(Activity activity) {
		this.activity = activity ;
		this.view = View.inflate(this.activity, R.layout.item_activity_history, null) ;
		init() ;
	}
	
	private void init() {
		ivIcon = (ImageView) view.findViewById(R.id.iv_icon) ;
		tvActivityTitle = (TextView) view.findViewById(R.id.tv_activity_title) ;
		tvActivityDesc = (TextView) view.findViewById(R.id.tv_activity_desc) ;
		tvTime = (TextView) view.findViewById(R.id.tv_time) ;
		tvState = (TextView) view.findViewById(R.id.tv_state) ;
		
		view.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// A tap before setData or before a listener is set does nothing.
				if(moreActivity != null && listener != null) {
					listener.Onclick(moreActivity.getID());
				}
			}
		});
		// The tag lets a recycled row find this holder again.
		view.setTag(this);
	}
	public void setData(MActivity moreActivity) {
		this.moreActivity = moreActivity ;
		// A null field leaves the view's text unchanged, so a reused row keeps the previous
		// record's text.
		if(moreActivity.getNAME() != null) {
			tvActivityTitle.setText(moreActivity.getNAME());
		}
		
		// BEGIN_DATE is read as epoch milliseconds and shown as month and day only, in the default
		// time zone; a start on 5 March prints as 03月05日.
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日"); 
		Date begin_date = new Date(moreActivity.getBEGIN_DATE());
		tvTime.setText(formatter.format(begin_date));
		
		// STATUS 0 gets yellow text on layer_frame; any other value gets gray text on
		// layer_gray_frame.
		if(moreActivity.getSTATUS() == 0 ) {
			tvState.setText("进行中");
			tvState.setTextColor(activity.getResources().getColor(R.color.yellow));
			tvState.setBackgroundResource(R.drawable.layer_frame);
		} else {
			tvState.setText("已结束");
			tvState.setTextColor(activity.getResources().getColor(R.color.textGray));
			tvState.setBackgroundResource(R.drawable.layer_gray_frame);
		}
		
		if(moreActivity.getDESCRIPTION() != null) {
			tvActivityDesc.setText(moreActivity.getDESCRIPTION());
		}
		
		
		if(moreActivity.getIMG() != null) {
			UIutils.setIcon(ivIcon, moreActivity.getIMG());
		}
		
		
	}
	public void setOnItemClickLister(OnItemClickListener listener) {
		this.listener = listener ;
	}
	
	public View getView() {
		return view ;
	}
	
	public interface OnItemClickListener {
		public void Onclick(long activity_id) ;
	}

}
