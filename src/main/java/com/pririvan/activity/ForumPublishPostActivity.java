/*
 * Collects a forum post's title, content, type and images, then hands the upload to the shared
 * HttpPostSender and closes right away; a notification reports the upload's progress. View events
 * arrive through ForumPublishPostViewDelegate. Images come back from LoaderImgActivity or
 * TakeCameraActivity. Both use request code 1, so onActivityResult tells them apart by the
 * "activityClass" string in the result extras. onPublishPostCompeleted dismisses the progress
 * dialog, then shows the view's dialog on success or toasts the message on error.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pririvan.Notifications.Notifications;
import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.PublishPostModelDelegate;
import com.pririvan.delegate.view.ForumPublishPostViewDelegate;
import com.pririvan.dialog.LoadProgressDialog;
import com.pririvan.doucument.PublishPostModel;
import com.pririvan.tools.T;
import com.pririvan.util.HttpPostSender;
import com.pririvan.view.ForumPublishPostView;

import java.util.Arrays;
import java.util.List;

public class ForumPublishPostActivity extends BaseActivity implements PublishPostModelDelegate, ForumPublishPostViewDelegate {

    private PublishPostModel model;
    private ForumPublishPostView mView;
    private LoadProgressDialog progressDialog;
    private Notifications notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ForumPublishPostView(this);
        setContentView(mView.getView());
        mView.setDelegate(this);
        model = new PublishPostModel(this);
        progressDialog = new LoadProgressDialog(this);
        // The notification id is the current time in whole seconds: 5,250 ms gives 5. Two
        // activities created within the same second therefore share an id.
        notification = new Notifications((int) (System.currentTimeMillis() / 1000));

    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    /**
     * Dismisses the progress dialog first on both outcomes. Success opens the view's dialog; an
     * error only toasts msg.
     */
    @Override
    public void onPublishPostCompeleted(boolean isError, String msg) {
        progressDialog.dismiss();
        if (!isError) {
            mView.showDialog();
        } else {
            T.ShortToast(msg);
        }
    }

    /**
     * Opens the gallery picker capped at 9 images through its "maxcount" extra. The picked paths
     * come back to onActivityResult under "imgs".
     */
    @Override
    public void onClickTakePictureEvent() {

        Intent intent = new Intent(this, LoaderImgActivity.class);
        intent.putExtra("maxcount", 9);
        startActivityForResult(intent, 1);
    }

    /**
     * Uses the same request code 1 as the picker, so onActivityResult separates the two by the
     * "activityClass" extra, not by requestCode.
     */
    @Override
    public void onClickTakeCameraEvent() {
        Intent intent = new Intent();
        intent.setClass(this, TakeCameraActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClickPublishPost() {

        String title = mView.getPostTitle();
        String content = mView.getPostContent();
        int publishType = mView.getPublishType();
        int supplyType = mView.getSupplyType();

        // Title is checked before content, so only the first missing field gets a tip and nothing
        // is uploaded.
        if (TextUtils.isEmpty(title)) {
            mView.showTipDialog("未添加标题");
        } else if (TextUtils.isEmpty(content)) {
            mView.showTipDialog("未添加内容");
        } else {
            List<String> descList = mView.getDescList();
            List<String> pathList = mView.getLocalImgsPath();

            // The notification is shown before the upload starts and is passed to the sender,
            // which keeps it while this activity finishes on the next line.
            notification.showCustomProgressNotify(MyApp.getContext(), "上传文章", R.mipmap.ic_launcher);
            HttpPostSender.getInstance().uploadArticals(
                    publishType,
                    supplyType,
                    title,
                    content, pathList, descList, notification
            );
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the custom result code 1 with data is handled. The extras must then carry an
        // "activityClass" string, because equals is called on it directly.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();

            String activityClass = bundle.getString("activityClass");
            if (activityClass.equals("LoaderImgActivity")) {

                String[] imgsPath = bundle.getStringArray("imgs");
                // Arrays.asList returns a fixed-size list backed by the array, so the view
                // receives it as is.
                List<String> imgs = Arrays.asList(imgsPath);
                mView.showData(imgs);
            } else if (activityClass.equals("TakeCameraActivity")) {
                String path = bundle.getString("imgPath");
                if (path != null) {
                    mView.setImagePath(path);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish here; the view's dialog is shown instead.
        mView.DialogShow();
    }

    @Override
    public void onClickReturn() {
        // Tags the result with this activity's class name and code 1 before finishing, so the
        // caller can identify where the result came from.
        setResult();
        finish();
    }

    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("activityClass", "ForumPublishPostActivity");
        intent.putExtras(bundle);
        setResult(1, intent);
    }
}
