/*
 * Builds a screen where two text options switch the field type between 1 and 0 and restyle the
 * choices to match. The start button launches MoreClassifyApplyController for a result with
 * request code 1, passing the current type as the "type" extra. type begins at 1, so pressing
 * start without choosing sends 1. The back button finishes the activity.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.More.MoreClassifyApply.MoreClassifyApplyController;
import com.pririvan.R;

public class MoreClassifyView {
	private View view;
	private Activity activity;
	private TextView tvDesc1;
	private TextView tvDesc2;
	private ImageView ivShow;
	private int type = 1;
	public MoreClassifyView(Activity activity) {
		super();
		this.activity = activity;
		view = View.inflate(activity, R.layout.activity_more_classify, null);
		init();
	}
	private void init() {
		View v = view.findViewById(R.id.head_top);
		v.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_title.setText("预归类");
		view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, MoreClassifyApplyController.class);
					intent.putExtra("type", type);
					// Request code 1 lets the activity hosting this view match the result.
					activity.startActivityForResult(intent,1);
				}
			});
		tvDesc1 = (TextView) view.findViewById(R.id.tv_choose1);
		tvDesc2 = (TextView) view.findViewById(R.id.tv_choose2);
		ivShow = (ImageView) view.findViewById(R.id.iv_show);
		tvDesc1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the option that is already selected changes nothing and skips the
				// restyle.
				if(type != 1){
					type = 1;
					clickEvent();
				}
			}
		});
		tvDesc2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type != 0){
					type = 0;
					clickEvent();
				}
			}
		});
	}
	/**
	 * Sets the chosen option's background to yellow, gives the other option the bankuan drawable
	 * and swaps the preview image. Values other than 1 or 0 leave the views untouched.
	 */
	private void clickEvent() {
		if(type == 1){
			tvDesc2.setBackgroundResource(R.mipmap.bankuan);
			tvDesc1.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
			ivShow.setImageResource(R.mipmap.yuguilei_s);
		}else if(type == 0){
			tvDesc1.setBackgroundResource(R.mipmap.bankuan);
			tvDesc2.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
			ivShow.setImageResource(R.mipmap.yuguilei2_s);
		}
	}
	public View getView() {
		return view;
	}
}
