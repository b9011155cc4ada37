/*
 * Hosts the consult confirmation screen. It builds the view and the model, sets itself as the
 * delegate of each, and relays calls between them. The model's config list goes to the view for
 * display. A successful amount update makes the view open the payment screen. Errors show as a
 * short toast unless the message is null or empty.
 */
package com.pririvan.More.MoreConsultComfirm;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Config;

import java.util.List;

public class MoreConsultComfirmActivity extends BaseActivity implements MoreConsultComfirmViewDelegate,MoreConsultComfirmModelDelegate {

    private MoreConsultComfirmView mView;
    private MoreConsultComfirmModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreConsultComfirmView(this);
        mView.setDelegate(this);
        mModel = new MoreConsultComfirmModel();
        mModel.setDelegate(this);
        setContentView(mView.getView());
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so the fee is fetched
        // again when the user comes back from the payment screen.
        mView.getConfig();
        super.onResume();
    }

    @Override
    public void vGetConfig(int type) {
        mModel.getConfig(type);
    }

    @Override
    public void vGetUpdateClassifyAMT(long order_id, double amount) {
        mModel.getUpdateClassifyAMT(order_id,amount);
    }

    @Override
    public void mSuccess(List<Config> payConfigs) {
        mView.setData(payConfigs);
    }

    @Override
    public void mError(String msg) {
        if (msg != null && !msg.equals("")){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mSuccessFfomGetAMT() {
        mView.jumpPayActivity();
    }
}
