/*
 * Screen for issuing documents. onCreate builds the view, makes it the content, registers this
 * activity as delegate of both view and model, and gives the view the model. Nothing is loaded and
 * no callbacks are declared.
 */
package com.pririvan.Order.OrderOutDocuments;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class OrderOutDocumentsController extends BaseActivity implements OrderOutDocumentsViewDelegate,OrderOutDocumentsModelDelegate {

	private OrderOutDocumentsModel mModel;
	private OrderOutDocumentsView mView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new OrderOutDocumentsView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		
		mModel = new OrderOutDocumentsModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
