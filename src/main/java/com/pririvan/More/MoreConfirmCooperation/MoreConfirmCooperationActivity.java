/*
 * Screen where the user picks one of three service-fee tiers for an order and confirms it,
 * mediating between view and model. View events arrive through the view-delegate methods and go to
 * the model. Model results return through the model-delegate methods and go to the view, or to a
 * toast on error.
 */
package com.pririvan.More.MoreConfirmCooperation;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Config;

import java.util.List;

public class MoreConfirmCooperationActivity extends BaseActivity implements MoreConfirmCooperationViewDelegate, MoreConfirmCooperationModelDelegate {

    private MoreConfirmCooperationView mView;
    private MoreConfirmCooperationModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new MoreConfirmCooperationView(this);
        mView.setDelegate(this);
        mModel = new MoreConfirmCooperationModel();
        mModel.setDelegate(this);

        setContentView(mView.getView());
    }

    @Override
    protected void onResume() {
        // Fee tiers are requested again on every resume, not only on create.
        mView.getConfig();
        super.onResume();
    }

    @Override
    public void vGetConfig(int type) {
        mModel.getConfig(type);
    }

    @Override
    public void vGetupdateClassfyAMT(long order_id, double pay) {
        mModel.getUpdateClassifyAMT(order_id,pay);
    }

    @Override
    public void mSuccess(List<Config> payConfigs) {
        mView.setData(payConfigs);
    }

    @Override
    public void mError(String msg) {
        // Null or empty messages show nothing.
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mSuccessFfomGetAMT() {
        mView.jumpPayActivity();
    }
}
