/*
 * Runs the subscription screen by building the view and the model and registering itself as
 * delegate of both, so it relays every event between them. Each resume shows the loading overlay
 * and requests the config for service range 1. A successful config fetch starts loading the user's
 * current reading rights, and that result or an error is what hides the overlay. When the view
 * confirms a subscription, the model creates it; on success the confirm dialog closes, the click
 * guard is cleared and the rights are reloaded.
 */
package com.pririvan.More.MoreSubscribeService;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Config;
import com.pririvan.model.Reader;

import java.util.List;

public class MoreSubscribeServiceActivity extends BaseActivity implements MoreSubscribeServiceViewDelegate ,MoreSubscribeServiceModelDelegate{
    private MoreSubscribeServiceView mView;
    private MoreSubscribeServiceModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreSubscribeServiceView(this);
        mView.setDelegate(this);
        mModel=new MoreSubscribeServiceModel();
        mModel.setDelegate(this);

        setContentView(mView.getView());
    }



    @Override
    protected void onResume() {
        mView.showLoading();
        mModel.getConfig(1);
        super.onResume();
    }

    @Override
    public void mSuccess(List<Config> payConfigs) {
        // mSuccess does not hide the loading overlay, so it stays up until the rights request
        // reports back through mSuccessLoadLocalReader, mErrorLoadLocalReader or mError.
        mModel.getLocalReader();
        mView.setData(payConfigs);

    }

    @Override
    public void mSuccessReader(double pay) {
        // Clearing the view's click guard lets it accept the next confirm; while it is true,
        // further confirm taps are ignored.
        mView.setClick(false);
        mView.dismissDialog();
        Toast.makeText(this,"订阅成功",Toast.LENGTH_SHORT).show();
        mModel.getLocalReader();
    }

    @Override
    public void mError(String msg) {
        mView.dismissLoading();
        // Also clears the click guard so the user can retry after a failed subscription.
        mView.setClick(false);
        if(msg!=null&&!msg.equals("")){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void mSuccessLoadLocalReader(List<Reader> readers) {
        mView.dismissLoading();
        mView.setLocalReaderData(readers);
    }

    @Override
    public void mErrorLoadLocalReader(String msg) {
        mView.dismissLoading();
        if(msg!=null&&!msg.equals("")){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void vCreateReader(int type, int circle_time, double amount) {
        mModel.createReader(type,circle_time,amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both PayActivity and the settings screen are started with request code 1, so only the
        // activityClass extra, not requestCode, tells a returning payment apart.
        if(resultCode==1&&data!=null){
            Bundle bundle= data.getExtras();
            if(bundle!=null){
                if(bundle.getString("activityClass").equals("PayActivity")){
                    mModel.getLocalReader();
                }
            }
        }
    }
}
