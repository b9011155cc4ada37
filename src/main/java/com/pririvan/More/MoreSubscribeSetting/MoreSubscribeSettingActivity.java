/*
 * Screen that ties a settings view to a model. The view is built first, then the model is asked
 * for the cached send type, and the model's callback puts that value into the view's toggles.
 */
package com.pririvan.More.MoreSubscribeSetting;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.delegate.view.MoreSubscribeSettingViewDelegate;

public class MoreSubscribeSettingActivity extends BaseActivity implements MoreSubscribeSettingViewDelegate, MoreSubscribeSettingModelDelegate {
    private MoreSubscribeSettingView mView;
    private MoreSubscribeSettingModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreSubscribeSettingView(this);
        mView.setDelegate(this);
        mModel = new MoreSubscribeSettingModel();
        mModel.setDelegate(this);
        setContentView(mView.getView());
        // Must come after both delegates are set, since the model answers at once through
        // getSendTypeLocal(String).
        mModel.getSendTypeLocal();
    }
    @Override
    public void getSendTypeLocal(String sendType) {
        mView.setData(sendType);
    }
}
