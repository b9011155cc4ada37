/*
 * Shows the detail screen for a B2B activity order. It wires the view and model to itself as
 * delegate, reads the order id from the intent, and requests the activity data. Success fills the
 * view. A non-null error message appears as a toast. On destroy it has the view release its QR
 * bitmap before the activity shuts down.
 */
package com.pririvan.Order.Orderb2bDetail;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.MActivity;

//b2b订单详细
public class Orderb2bDetailController extends BaseActivity implements
		Orderb2bDetailViewDelegate, Orderb2bDetailModelDelegate {
	private Orderb2bDetailView mView;
	private Orderb2bDetailModel mModel;
	private long order_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new Orderb2bDetailView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel = new Orderb2bDetailModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		// With no extra, the field's initial 0 is used as the id.
		order_id = getIntent().getLongExtra("order_id", order_id);
		mModel.getActivity(order_id);
	}

	@Override
	protected void onDestroy() {
		// Recycles the QR-code bitmap held by the view before the activity is torn down.
		mView.onDestory();
		super.onDestroy();
	}

	@Override
	public void mSuccess(MActivity activity) {
		mView.setData(activity);
	}

	@Override
	public void mError(String msg) {
		// Only null is skipped, so an empty message still shows an empty toast.
		if (msg == null) {
			return;
		}
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
