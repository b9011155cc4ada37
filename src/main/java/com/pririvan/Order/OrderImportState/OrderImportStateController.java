/*
 * Android screen that shows the import status of one cross-border order. onCreate builds the view,
 * makes itself the delegate of both view and model, hands the model to the view, then asks the
 * model for the order's status. The model answers through mSuccess, which fills the view, or
 * through mError, which shows a toast.
 */
package com.pririvan.Order.OrderImportState;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Order;

//跨境进口订单状态

public class OrderImportStateController extends BaseActivity implements OrderImportStateViewDelegate, OrderImportStateModelDelegate {
    private OrderImportStateView mView;
    private OrderImportStateModel mModel;
    private long order_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new OrderImportStateView(this);
        setContentView(mView);
        mView.delegate_rc = this;

        mModel = new OrderImportStateModel();
        // Set before the request below so that the reply has a delegate to reach.
        mModel.delegate_rc = this;
        mView.setModel(mModel);

        // An intent without order_id yields 0, and that 0 is still sent to the model.
        order_id = getIntent().getLongExtra("order_id", 0);

        mModel.getImportStatus(order_id);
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
        if(msg != null && !msg.equals("")){
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
