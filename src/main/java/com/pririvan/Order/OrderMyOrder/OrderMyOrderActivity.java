/*
 * Runs the "my orders" screen by wiring an OrderMyOrderView and an OrderMyOrderModel together,
 * with itself as the delegate of both. The view asks for data through vRefresh or vLoadmore, and
 * this activity forwards each request to getOrderList with a freshType of 0 or 1. The model
 * answers through mSuccess or mError, and this activity hands the result back to the view along
 * with that freshType. Both delegates are assigned before initListView runs.
 */
package com.pririvan.Order.OrderMyOrder;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Order;

import java.util.List;

/**
 * 功能：订单：我的订单
 */
public class OrderMyOrderActivity extends BaseActivity implements
		OrderMyOrderViewDelegate, OrderMyOrderModelDelegate {
	private OrderMyOrderView mView;
	private OrderMyOrderModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mView = new OrderMyOrderView(this);
		mView.delegate_rc = this;
		mModel = new OrderMyOrderModel();
		mModel.delegate_c = this;

		setContentView(mView.getView());

		mView.initListView();
	}

	@Override
	public void vRefresh(int type, int page_num, int page_size) {
		// Only a refresh shows the loading dialog; load more shows none, yet both callbacks
		// dismiss it whichever request finished.
		mView.showLoadingDialog();
		// 0：刷新
		mModel.getOrderList(type, page_num, page_size, 0);
	}

	@Override
	public void vLoadmore(int type, int page_num, int page_size) {
		// 1：加载更多
		mModel.getOrderList(type, page_num, page_size, 1);
	}

	@Override
	public void mSuccess(List<Order> alOrder, int freshType, int type) {
		mView.dismissLoadingDialog();
		mView.setData(alOrder, freshType, type);
	}

	@Override
	public void mError(String sError, int freshType) {
		mView.dismissLoadingDialog();
		// Passing freshType lets the view stop the gesture that started the request, either the
		// pull-to-refresh or the load-more footer.
		mView.stopListView(freshType);
		// A null or empty message ends the request silently, with no toast.
		if (sError != null && !sError.equals("")) {
			Toast.makeText(this, sError, Toast.LENGTH_SHORT).show();
		}
	}

}
