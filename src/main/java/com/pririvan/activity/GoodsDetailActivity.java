/*
 * Shows one product's details. It reads "product_id" from the launching intent, with 0 when
 * absent, and asks GoodsDetailModel for that product in every onResume, so returning to the screen
 * fetches again. Results go to the view together with their type code; non-null error messages are
 * toasted.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.network.NetWorkDelegate;
import com.pririvan.doucument.GoodsDetailModel;
import com.pririvan.tools.T;
import com.pririvan.view.GoodsDetailView;

public class GoodsDetailActivity extends EmBaseActivity implements NetWorkDelegate {

    private GoodsDetailView mView;
    private GoodsDetailModel model;
    private long product_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new GoodsDetailView(this);
        model = new GoodsDetailModel();
        model.setDelegate(this);

        // Read once in onCreate; a missing extra leaves the id at 0, which is still sent to the
        // model.
        product_id = getIntent().getLongExtra("product_id", 0);
        setContentView(mView.getView());
    }

    @Override
    protected void onResume() {
        // Runs on each resume, not only the first, so the details reload after any return to this
        // screen.
        model.getGoodsDetail(product_id);
        super.onResume();
    }

    @Override
    public void successData(Object obj, int type) {
        mView.showData(obj, type);
    }

    @Override
    public void errorData(String msg) {
        if(msg != null) {
            T.ShortToast(msg);
        }
    }
}
