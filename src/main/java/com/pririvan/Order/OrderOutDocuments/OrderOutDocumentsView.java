/*
 * Lays out the issuing screen. setup inflates the layout, sets the header title and makes the
 * header's return button finish the hosting activity. setModel only stores the model reference.
 */
package com.pririvan.Order.OrderOutDocuments;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;

public class OrderOutDocumentsView extends ViewBase {

	public OrderOutDocumentsViewDelegate delegate_rc;
	private OrderOutDocumentsModel model;

	public OrderOutDocumentsView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		inflate(controller, R.layout.activity_order_out_documents, this);
		View topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		((TextView) topView.findViewById(R.id.tv_title)).setText("出单");

	}

	public void setModel(OrderOutDocumentsModel cmodel) {

		model = cmodel;

	}

}
