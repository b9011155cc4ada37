/*
 * Activity that hosts the classification apply form and relays between its view and model, acting
 * as the delegate of both. Form actions arrive as view-delegate calls and are passed straight to
 * the model. Model results come back as model-delegate calls and become view updates, toasts and
 * progress-dialog changes. The picked image reaches the form through onActivityResult.
 */
package com.pririvan.More.MoreClassifyApply;

import android.content.Intent;
import android.os.Bundle;

import com.pririvan.activity.BaseActivity;
import com.pririvan.dialog.LoadProgressDialog;
import com.pririvan.tools.T;

import java.util.List;

public class MoreClassifyApplyController extends BaseActivity implements MoreClassifyApplyViewDelegate, MoreClassifyApplyModelDelegate {

    private MoreClassifyApplyView mView;
    private MoreClassifyApplyModel mModel;
    private LoadProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreClassifyApplyView(this);
        setContentView(mView);
        mView.delegate_rc = this;

        mModel = new MoreClassifyApplyModel();
        mModel.delegate_rc = this;
        // The view reports its validation errors through model.delegate_rc, so the model must be
        // attached and its delegate assigned before a submit reaches the view's nextClick.
        mView.setModel(mModel);
        dialog = new LoadProgressDialog(this);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 with extras whose activityClass is LoaderImgActivity is handled; the
        // first entry of the imgs array is added with size 0, which matches the one-image picker
        // the view launches.
        if(resultCode == 1){
            if(data != null) {
                Bundle bundle = data.getExtras();
                String activity = bundle.getString("activityClass");
                if(activity.equals("LoaderImgActivity")){
                    String path = bundle.getStringArray("imgs")[0];
                    if(path != null){
                        mView.setpath(path,0);
                    }
                }
            }
        }
    }

    @Override
    public void upLoadImages(List<String> images) {
        // The dialog opened here stays up through the upload and the following create or rebuild
        // request, and is closed only in mSuccess or mError.
        dialog.setMessage("上传资料中");
        dialog.show();
        mModel.upLoadImages(images);
    }

    @Override
    public void createClassify(int send_type,String company, String customer_sn, String address, String contactor, String tel, String mobile, String email,int apply_type, String goods_name,  String grands, String component, String flowsheet,  String usage, String else_desc, String inherit_hscode, String images) {
        mModel.createClassify(send_type,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,images);
    }

    @Override
    public void rebuildClassify(long order_id,String company, String customer_sn, String address, String contactor, String tel, String mobile, String email,int apply_type, String goods_name,  String grands, String component, String flowsheet,  String usage, String else_desc, String inherit_hscode, String images) {
        mModel.rebuildClassify(order_id,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,images);
    }

    @Override
    public void mSuccessImages(List<String> s) {
      mView.setImagesPaths(s);
    }

    @Override
    public void mError(String msg) {
        // Dismissal and toast run on the UI thread whatever thread calls this; a null or empty
        // message only closes the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


                dialog.dismiss();
                if(msg != null && !msg.equals("")) {
                    T.ShortToast(msg);
                }
            }
        });
    }

    @Override
    public void mSuccess() {
        // Reached when the create or rebuild reply has code 0; the success dialog then offers the
        // next screen.
        dialog.dismiss();
        mView.showDialog();
    }
}
