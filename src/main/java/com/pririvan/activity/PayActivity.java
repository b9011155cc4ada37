/*
 * Drives a PayView and a PayModel for one order. The order number always goes to the view. The
 * name and amount come either from the extras or from the model, which then passes itself to the
 * view in mSuccess. Both payment requests from the view are relayed to the model, and a completed
 * payment comes back through mPaySuccess.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.delegate.network.PayModelDelegate;
import com.pririvan.delegate.view.PayViewDelegate;
import com.pririvan.model.PayModel;
import com.pririvan.tools.T;
import com.pririvan.view.PayView;

/**
 * Pays one order (extra ORDER_SN). With TYPE 2 the name and amount come from the extras NAME and
 * PAY; otherwise they are fetched with order/getAmt.
 */
public class PayActivity extends BaseActivity implements PayViewDelegate, PayModelDelegate {

    private PayView mView;
    private PayModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new PayView(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
        model = new PayModel(this);
        model.setDelegate(this);
        String ORDER_SN = getIntent().getStringExtra("ORDER_SN");
        mView.setORDER_SN(ORDER_SN);
        // TYPE 2 fills the view from the extras without a request; any other value, including a
        // missing extra (read as 0), calls getAmt.
        if (getIntent().getIntExtra("TYPE", 0) == 2) {
            mView.setYuguileiData();
        } else {
            model.getAmt(ORDER_SN);
        }
    }

    /** Arguments in the view's order: order number, title, amount. */
    @Override
    public void vWxpayRequest(String orderSn, String title, double pay) {
        model.getWXpayRequest(orderSn, title, pay);
    }

    /** Arguments in the view's order: description, title, amount, order number. */
    @Override
    public void vAliPay(String desc, String title, String price, String orderSn) {
        // The model takes the title before the description, the reverse of the view's order.
        model.alipay(title, desc, price, orderSn);
    }

    @Override
    public void mError(String error) {
        T.ShortToast(error);
    }

    @Override
    public void mSuccess() {
        // The model itself is passed, so the view reads the fetched values from it.
        mView.setData(model);
    }

    @Override
    public void mPaySuccess() {
        mView.paySuccess();
    }

    /** Same result as the view's return button, so callers can reload the order state. */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The activityClass extra and result code 1 identify this screen's result.
        intent.putExtra("activityClass", "PayActivity");
        setResult(1, intent);
        finish();
    }
}
