/*
 * Shows a single order's details. onCreate builds the view, registers this activity as delegate of
 * both view and model, and then has the model fetch the order named by the intent's order_id
 * extra. The model answers through mSuccess, which fills the view, or mError, which shows a toast.
 */
package com.pririvan.Order.OrderOtherDetail;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Order;

public class OrderOtherDetailController extends BaseActivity implements OrderOtherDetailViewDelegate,OrderOtherDetailModelDelegate{

	private OrderOtherDetailModel mModel;
	private OrderOtherDetailView mView;
	
	private long order_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new OrderOtherDetailView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		
		mModel = new OrderOtherDetailModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		// A missing extra yields 0, and that value is still passed to the fetch.
		order_id = getIntent().getLongExtra("order_id", 0);
		mModel.getReader(order_id);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void mSuccess(Order order) {
		mView.setData(order);
	}
	
	@Override
	public void mError(String msg) {
		// Null or empty messages are dropped silently.
		if (msg!=null&&!msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
