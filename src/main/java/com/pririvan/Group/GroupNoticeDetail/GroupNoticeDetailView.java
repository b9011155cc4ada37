/*
 * Shows one group notice taken from the launching intent's extras. setup inflates the layout and
 * makes a tap anywhere on the header close the screen. It then finds the three text views and
 * fills them through setData.
 */
package com.pririvan.Group.GroupNoticeDetail;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.util.TimeStampParser;

//群公告详情
public class GroupNoticeDetailView extends ViewBase {

private GroupNoticeDetailModel model;
public GroupNoticeDetailViewDelegate delegate_rc;
private TextView tvTitle,tvTime,tvContent;
private String title;
private long time;
private String content;

public GroupNoticeDetailView(BaseActivity context){
		super(context);
}

@Override
public void setup() {
	// Absent title or content extras become null; a missing time falls back to 0.
	title = controller.getIntent().getStringExtra("title");
	time = controller.getIntent().getLongExtra("time", 0);
	content = controller.getIntent().getStringExtra("content");
	
	View.inflate(controller, R.layout.activity_group_notice_detail, this);
	View topView = findViewById(R.id.head_top);
	topView.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			controller.finish();
		}
	});
	((TextView) topView.findViewById(R.id.tv_title)).setText("群公告");
	tvTitle = (TextView) findViewById(R.id.tv_title);
	tvTime = (TextView) findViewById(R.id.tv_time);
	tvContent = (TextView) findViewById(R.id.tv_content);
	
	setData();
}

/**
 * Must run after the text views are found. A null title or content leaves the layout's own text,
 * while the time is always formatted, even when it is 0.
 */
private void setData() {
	if (title!=null) {
		tvTitle.setText(title);
	}
	tvTime.setText(TimeStampParser.timeStampToDateNorTime(time));
	if(content!=null){
		tvContent.setText(content);
	}
}
public void setModel(GroupNoticeDetailModel cmodel){
         model=cmodel; 
}

}
