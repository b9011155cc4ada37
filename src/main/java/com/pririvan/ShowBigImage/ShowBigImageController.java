/*
 * Hosts the full-screen image screen: onCreate builds the view, sets this activity as delegate of
 * both view and model, then hands the model to the view. On back press it reports RESULT_OK only
 * when the view has finished a download.
 */
package com.pririvan.ShowBigImage;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class ShowBigImageController extends BaseActivity implements ShowBigImageViewDelegate, ShowBigImageModelDelegate {

    private ShowBigImageView mView;
    private ShowBigImageModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ShowBigImageView(this);
        setContentView(mView);
        mView.delegate_rc = this;
        mModel = new ShowBigImageModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);
    }

    @Override
    protected void onDestroy() {
        //调用父类的销毁
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 判断图片是否下载成功
        if (mView.isDownloaded) {
            // 下载成功返回弹出返回结果
            setResult(RESULT_OK);
        }
        // 关闭该页面
        finish();
    }
}
