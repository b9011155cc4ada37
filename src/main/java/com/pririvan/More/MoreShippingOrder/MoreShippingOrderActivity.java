/*
 * Shows the tariff details for one order: the activity wires a view and a model together, reads
 * the order id from its intent, and asks the model for data on each resume until a load succeeds.
 * The model answers through mSuccess, which fills the view, or mError, which shows a toast.
 */
package com.pririvan.More.MoreShippingOrder;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.ProductTariff;

public class MoreShippingOrderActivity extends BaseActivity implements MoreShippingOrderViewDelegate, MoreShippingOrderModelDelegate {
    private MoreShippingOrderView mView;
    private MoreShippingOrderModel mModel;
    private long order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreShippingOrderView(this);
        mView.setDelegate(this);

        mModel = new MoreShippingOrderModel();
        mModel.setDelegate(this);
         // A missing extra yields 0, which onResume treats as nothing to load.
         order_id = getIntent().getLongExtra("order_id", 0);
        setContentView(mView.getView());
    }
    @Override
    protected void onResume() {
        // After a successful load the id is reset to 0, so later resumes skip the request. After
        // an error it stays set, so the next resume tries again.
        if(order_id!=0) {
            mModel.getProductTariff(order_id);
        }
        super.onResume();
    }

    @Override
    public void mSuccess(ProductTariff productTariff) {
        order_id=0;
        mView.setData(productTariff);
    }

    @Override
    public void mError(String msg) {
        // Null or empty messages are dropped, so no blank toast appears.
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
