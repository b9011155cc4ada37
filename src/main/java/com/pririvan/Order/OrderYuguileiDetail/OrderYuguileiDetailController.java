/*
 * Shows the detail screen for one pre-classification order. On creation it builds the view and
 * model, makes itself the delegate of both, and hands the model to the view. It then reads the
 * order id from the launching intent and asks the model to fetch the order. The model's callbacks
 * either fill the view or show a short toast.
 */
package com.pririvan.Order.OrderYuguileiDetail;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Order;

//预归类详细
public class OrderYuguileiDetailController extends BaseActivity implements OrderYuguileiDetailViewDelegate,OrderYuguileiDetailModelDelegate{
	private OrderYuguileiDetailView mView;
	private OrderYuguileiDetailModel mModel;
	private long order_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new OrderYuguileiDetailView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel = new OrderYuguileiDetailModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		// The default is the field's own value, still 0 here, so a missing extra requests order 0.
		order_id=getIntent().getLongExtra("order_id", order_id);
		mModel.getClassify(order_id);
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
		// Null or empty messages are ignored, so a failed request with no text stays silent.
		if(msg!=null&&!msg.equals("")){
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
