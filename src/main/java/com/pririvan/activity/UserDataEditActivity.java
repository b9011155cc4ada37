/*
 * Collects the edited profile from the view, sends it through the model and reports back. Image
 * results from LoaderImgActivity or TakeCameraActivity arrive in onActivityResult, which tells
 * them apart by activityClass and hands the chosen path to the view as the new head image. A save
 * shows a progress dialog. On success the screen closes with result 1 tagged UserDataEditActivity,
 * which UserDataActivity uses to reload the profile.
 */
package com.pririvan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.delegate.network.NetWorkDelegate;
import com.pririvan.delegate.view.UserDataEditDelegate;
import com.pririvan.dialog.LoadProgressDialog;
import com.pririvan.doucument.UserDataEditModel;
import com.pririvan.tools.T;
import com.pririvan.view.UserDataEditView;

/**
 * Edits the own profile; a new head image (from the picker or the camera) is uploaded first.
 * Returns result 1 with activityClass "UserDataEditActivity" after a save.
 */
public class UserDataEditActivity extends BaseActivity implements UserDataEditDelegate, NetWorkDelegate {

    private UserDataEditView mView;
    private UserDataEditModel model;
    private LoadProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new UserDataEditView(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
        model = new UserDataEditModel();
        model.setDelegate(this);
        dialog = new LoadProgressDialog(this);
    }

    @Override
    public void vSaveClick(String localPath, String headicon, String nickname, String address, String position,
                           String company, String phone, String email, String desc, int sex) {
        dialog.setMessage("保存中...");
        dialog.show();
        model.updateData(localPath, headicon, nickname, address, position, company, phone, email, desc, sex);
    }

    @Override
    public void successData(Object object, int itemListType) {
        dialog.dismiss();
        // The success object is cast to String and shown, so the model must deliver a message
        // string here.
        T.ShortToast((String) object);
        Intent intent = new Intent();
        intent.putExtra("activityClass", "UserDataEditActivity");
        // activityClass identifies this screen to UserDataActivity, which reloads the profile when
        // it sees the tag.
        setResult(1, intent);
        finish();
    }

    @Override
    public void errorData(String mErrorMsg) {
        dialog.dismiss();
        T.ShortToast(mErrorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1 && data != null) {
            String activityClass = data.getStringExtra("activityClass");
            if ("LoaderImgActivity".equals(activityClass)) {
                // The picker returns an array of paths, and only the first one becomes the head
                // image.
                String[] imgs = data.getStringArrayExtra("imgs");
                if (imgs != null && imgs.length > 0) {
                    mView.setIvHeadicon(imgs[0]);
                }
            } else if ("TakeCameraActivity".equals(activityClass)) {
                String path = data.getStringExtra("imgPath");
                if (path != null) {
                    mView.setIvHeadicon(path);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view's bitmaps are released before the activity is destroyed.
        mView.GCBitmap();
        super.onDestroy();
    }
}
