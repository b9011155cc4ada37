/*
 * Shows one import order's details: onCreate builds the view and model, registers this activity as
 * both delegates, then asks the model to load the order whose id came in the intent. A loaded
 * Order goes straight to the view, and error messages appear as a short toast.
 */
package com.pririvan.Order.OrderImportDetail;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Order;

public class OrderImportDetailController extends BaseActivity implements OrderImportDetailViewDelegate,OrderImportDetailModelDelegate {

	private OrderImportDetailView mView;
	private OrderImportDetailModel mModel;
	private long order_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new OrderImportDetailView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel=new OrderImportDetailModel();
		mModel.delegate_rc=this;
		mView.setModel(mModel);
		// A missing extra yields 0, which is still requested.
		order_id = getIntent().getLongExtra("order_id", 0);	
		mModel.getImport(order_id);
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
		// Null or empty messages are dropped without a toast.
		if (msg != null && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
