/*
 * Shows an AboutCompanyView as the whole screen and closes the screen when that view reports its
 * return button.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.view.BaseViewDelegate;
import com.pririvan.view.AboutCompanyView;

public class AboutCompanyActivity extends BaseActivity implements BaseViewDelegate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutCompanyView mView = new AboutCompanyView(this);
        // The delegate is set before the view is shown, so the return callback always reaches this
        // activity.
        mView.setDelegate(this);
        setContentView(mView.getView());
    }

    @Override
    public void onClickReturn() {
        finish();
    }
}
