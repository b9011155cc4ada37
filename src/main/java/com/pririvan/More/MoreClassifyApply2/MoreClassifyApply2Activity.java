/*
 * Connects the screen's view and model and acts as the delegate for both. When the view asks for
 * the chosen document images to be uploaded, it shows a progress dialog and passes the request to
 * the model. The model's list of uploaded paths goes back to the view, which then asks for a
 * create or rebuild call. Success or an error from the model closes the dialog, then shows either
 * the success tips or a toast.
 */
package com.pririvan.More.MoreClassifyApply2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.dialog.LoadProgressDialog;

import java.util.List;

public class MoreClassifyApply2Activity extends BaseActivity implements MoreClassifyApply2ViewDelegate, MoreClassifyApply2ModelDelegate {

    private MoreClassifyApply2View mView;
    private MoreClassifyApply2Model mModel;
    private LoadProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreClassifyApply2View(this);
        mView.delegate_rc = this;
        mModel = new MoreClassifyApply2Model();
        mModel.delegate_rc = this;
        setContentView(mView.getView());
        dialog = new LoadProgressDialog(this);
    }

    /**
     * The dialog stays open through the whole chain: mSuccessImages leaves it showing, and only
     * mSuccess or mError closes it, after the create or rebuild call ends.
     */
    @Override
    public void upLoadImages(List<String> paths) {
        dialog.setMessage("上传资料中");
        dialog.show();
        mModel.upLoadImages(paths);
    }

    @Override
    public void createClassify(int type, String company,String customer_sn, String address, String contactor, String tel, String mobile, String email, int apply_type, String goods_name,
                               String grands, String component, String flowsheet, String usage, String else_desc, String inherit_hscode, String images) {
        mModel.createClassify(type,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,images);
    }

    @Override
    public void rebuildClassify(long order_id, String company,String customer_sn, String address, String contactor, String tel, String mobile, String email, int apply_type, String goods_name, String grands, String component, String flowsheet, String usage, String else_desc, String inherit_hscode, String images) {
        mModel.rebuildClassify(order_id,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,images);
    }

    @Override
    public void mSuccess() {
        dialog.dismiss();
        mView.showDialog();
    }

    @Override
    public void mSuccessImages(List<String> images) {
        mView.setImagesPaths(images);
    }

    /**
     * The dialog is dismissed even when msg is null or empty, so a blank error still closes the
     * progress dialog but shows no toast.
     */
    @Override
    public void mError(String msg) {
        dialog.dismiss();
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only result code 1 from the image picker is handled; only the first returned path is used,
     * and its size is always passed as 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle.getString("activityClass").equals("LoaderImgActivity")) {
                String[] imgPaths = bundle.getStringArray("imgs");
                String path = imgPaths[0];

                double size = 0;

                if (path != null)
                    mView.setpath(path, size);
            }
        }
    }
}
