/*
 * Screen content for the legal text: a header with a back button and a title, and a text view that
 * renders the HTML given to setData.
 */
package com.pririvan.More.LawText;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;

public class LawTextView extends ViewBase{

	public LawTextViewDelegate delegate_rc;
	private TextView tvContent;
	private LawTextModel model;
	public LawTextView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		android.view.View.inflate(controller, R.layout.activity_law_text, this);
		View topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back button closes the hosting activity.
				controller.finish();
			}
		});
		((TextView) topView.findViewById(R.id.tv_title)).setText("法律服务");
		
		tvContent = (TextView)findViewById(R.id.tv_content);
	}
	
	public void setModel(LawTextModel cmodel) {
		model = cmodel;
	}
	
	public void setData(String html){
		// A null string leaves the current content unchanged.
		if (html != null) {
			tvContent.setText(Html.fromHtml(html));
		}
	}
}
