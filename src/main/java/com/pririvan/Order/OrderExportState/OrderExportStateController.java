/*
 * Screen that loads an order's export status. onCreate creates the view and model, makes this
 * activity the delegate of both, passes the model to the view and requests the status for
 * order_id. mSuccess hands the resulting Order to the view, and mError shows a toast.
 */
package com.pririvan.Order.OrderExportState;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Order;

public class OrderExportStateController extends BaseActivity implements OrderExportStateViewDelegate, OrderExportStateModelDelegate {

    private OrderExportStateView  mView;
    private OrderExportStateModel mModel;
    private long order_id;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new OrderExportStateView(this);
        this.setContentView(mView);
        mView.delegate_rc = this;

        mModel = new OrderExportStateModel();
        mModel.delegate_rc = this;

        mView.setModel(mModel);


        // A missing order_id extra falls back to 0, and that value is still requested.
        order_id = getIntent().getLongExtra("order_id", 0);
        mModel.getExportStatus(order_id);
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
        // Null or empty messages are dropped, so no toast appears for them.
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
