/*
 * Shows a single notice: it sets itself as delegate of its view and model, passes the "content"
 * extra from the launching intent to the view, and closes when the view reports a return tap.
 */
package com.pririvan.Notice.QuanNotice.QuanNoticeDetails;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class QuanNoticeDetailsController extends BaseActivity implements QuanNoticeDetailsViewDelegate,QuanNoticeDetailsModelDelegate {

    private QuanNoticeDetailsModel mModel;
    private QuanNoticeDetailsView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new QuanNoticeDetailsView(this);
        setContentView(mView);
        mView.delegate_rc = this;
        mModel = new QuanNoticeDetailsModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);
        // A missing extra gives null, which the view skips.
        String content=getIntent().getStringExtra("content");
        mView.setContentTv(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClickReturn() {
        finish();
    }
}
