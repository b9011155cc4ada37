/*
 * Form screen for applying for a classification, either a new one or a re-application for an
 * existing order. The user fills in text fields and adds one picked document image. Submitting
 * checks the image and asks the delegate to upload it. When the uploaded URLs come back, nextClick
 * validates the fields and sends a create or rebuild request. On success a tips dialog lets the
 * user go to the order list or to customer service, closing the classify screens.
 */
package com.pririvan.More.MoreClassifyApply;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.MoreClassifyActivity;
import com.pririvan.More.MoreClassifyApply1Activity;
import com.pririvan.More.MoreClassifyApply2.MoreClassifyApply2Activity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.Order.OrderSubmitDocuments.ItemDocumentsViewHolder;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.app.AppManager;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.SuccessTipsDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.util.UIutils;

import java.util.ArrayList;
import java.util.List;

public class MoreClassifyApplyView extends ViewBase {
    public MoreClassifyApplyViewDelegate delegate_rc;
    private EditText etCompany, etCustomerSn, etAddress, etContactor, etTel, etMobile, etEmail;
    private LinearLayout llContent;
    private SuccessTipsDialog tipsDialog;
    private MoreClassifyApplyModel model;
    private List<ItemDocumentsViewHolder> holderList;
    private List<String> paths,imagesPaths = null;
    private int type;
    private long order_id;


    public MoreClassifyApplyView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {
        View.inflate(controller, R.layout.activity_more_classify_apply, this);
        // type defaults to 1 and is later sent as send_type; an order_id of 0 means a new
        // application, and any other value triggers a rebuild of that order.
        type = controller.getIntent().getIntExtra("type",1);
        order_id = controller.getIntent().getLongExtra("order_id",0);
        findViewById(R.id.head_top).findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("在线申请");
        findViewById(R.id.tv_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               submit();
            }
        });

        etCompany = (EditText) findViewById(R.id.et_company);
        etCustomerSn = (EditText) findViewById(R.id.et_customer_sn);
        etAddress = (EditText) findViewById(R.id.et_address);
        etContactor = (EditText) findViewById(R.id.et_contactor);
        etTel = (EditText) findViewById(R.id.et_tel);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etEmail = (EditText) findViewById(R.id.et_email);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        UIutils.LimitPhoneNum(etMobile);
        // The picker is limited to one image; its answer comes back through the controller's
        // onActivityResult, which calls setpath.
        findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(controller,LoaderImgActivity.class);
                intent.putExtra("maxcount",1);
                controller.startActivityForResult(intent,1);
            }
        });
        holderList = new ArrayList<ItemDocumentsViewHolder>();
        paths = new ArrayList<String>();
        tipsDialog = new SuccessTipsDialog(controller);


    }

    /**
     * Blocks submission when the list is empty or its first path is null or empty, showing a
     * toast; only the upload is started here, and field checks wait until the upload succeeds.
     */
    private void submit(){
        if(paths.size() == 0||(paths.size() > 0&&(paths.get(0) == null ||paths.get(0).equals("")))){
            Toast.makeText(controller, "请添加单证", Toast.LENGTH_SHORT).show();
        }else if(delegate_rc != null){
            delegate_rc.upLoadImages(paths);
        }
    }

    /**
     * Each call adds a row and a path, so picking twice yields two entries; cancel removes that
     * row's holder and view, and paths.remove drops the first equal string, so with duplicate
     * paths the earlier entry goes.
     */
    public void setpath(String path,double size) {
        ItemDocumentsViewHolder holder = new ItemDocumentsViewHolder(controller);
        holder.setData(path,size);
        llContent.addView(holder.getView());
        holderList.add(holder);
        paths.add(path);
        holder.setOnCancelClickListener(new ItemDocumentsViewHolder.OnCancelClickListener() {
            @Override
            public void OnCancel(View view) {
                holderList.remove(holder);
                paths.remove(path);
                llContent.removeView(view);
            }
        });
    }

    /**
     * Runs after a successful upload; a validation failure here reports through the model's
     * delegate, which dismisses the controller's progress dialog and shows the message.
     */
    public void nextClick() {
        // Fields are checked top to bottom and the first empty required one stops the request;
        // each error closes the progress dialog through the controller's mError.
        String companyStr = etCompany.getText().toString().trim();
        if (companyStr.equals("")) {
            model.delegate_rc.mError("请添加单位");
            return;
        }
        String goodsNameStr = etCustomerSn.getText().toString().trim();
        if (goodsNameStr.equals("")) {
            model.delegate_rc.mError("请添加商品名称");
            return;
        }
        String mainUseStr = etAddress.getText().toString().trim();
        if (mainUseStr.equals("")) {
            model.delegate_rc.mError("请添加主要用途");
            return;
        }
        String contactorStr = etContactor.getText().toString().trim();
        if (contactorStr.equals("")) {
            model.delegate_rc.mError("请添加联系人");
            return;
        }
        // The telephone field is optional and sent as typed, even when empty.
        String telStr = etTel.getText().toString().trim();
        String mobileStr = etMobile.getText().toString().trim();
        if (mobileStr.equals("")) {
            model.delegate_rc.mError("请添加手机号");
            return;
        }
        String emailStr = etEmail.getText().toString().trim();
        // Email is optional, but a non-empty value must pass UIutils.judgeEmail.
        if(!emailStr.equals("")){
            if(!UIutils.judgeEmail(emailStr)){
                model.delegate_rc.mError("请输入正确的邮箱地址");
                return;
            }
        }
        if(paths == null){
            model.delegate_rc.mError("请添加单证");
            return;
        }
        if(imagesPaths == null){
            model.delegate_rc.mError("请添加单证");
            return;
        }
        // uploaded image URLs joined with commas
        StringBuffer pathBuffer = new StringBuffer();
        // Joins the URLs with commas and no trailing comma: for [a, b, c] the loop adds "a," and
        // "b," and the last step adds "c", giving "a,b,c"; an empty list gives "".
        for(int i =0;i < imagesPaths.size()-1;i ++){
            pathBuffer.append(imagesPaths.get(i)).append(",");
        }
        if(imagesPaths.size() > 0){
            pathBuffer.append(imagesPaths.get(imagesPaths.size()-1));
        }
      if(delegate_rc != null){
          // Fields with no input on this form are sent as empty strings, and apply_type is fixed
          // at 0.
          if(order_id == 0) {
              delegate_rc.createClassify(type, companyStr, "", "", contactorStr, telStr, mobileStr, emailStr, 0, goodsNameStr, "", "", "", mainUseStr, "", "", pathBuffer.toString());
          }else{
              //重新申请
              delegate_rc.rebuildClassify(order_id,companyStr, "", "", contactorStr, telStr, mobileStr, emailStr, 0, goodsNameStr, "", "", "", mainUseStr, "", "", pathBuffer.toString());
          }
      }

    }

    public void setModel(MoreClassifyApplyModel cmodel){
        model = cmodel;
    }

    /**
     * A null list is ignored, which leaves the progress dialog open; a non-null list is stored and
     * the request step runs at once.
     */
    public void setImagesPaths(List<String> paths){
        if(paths != null) {
            this.imagesPaths = paths;
            nextClick();
        }
    }
    public void showDialog(){
        // The dialog's listener passes the chosen option to mHandler only when isError is false.
        tipsDialog.show("提交成功", "我们会在1-2个工作日内进行审核\n请在“我的订单”查看详情，并进行操作", new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object sendId, boolean isError) {
                if(!isError) {
                    Message message = new Message();
                    message.obj = sendId;
                    mHandler.sendMessage(message);
                }

            }
        });
    }
    /**
     * A Handler made with no Looper binds to the thread that creates the view, here the activity's
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be an Integer, since the cast unboxes it to pick the case.
            int type = (int) msg.obj;
            Intent intent = new Intent();
            switch (type) {

                // Choice 0 opens the order list with type 2, choice 1 opens customer service; both
                // close the dialog, the earlier classify screens and this form.
                case 0:
                    intent.setClass(controller, OrderMyOrderActivity.class);
                    intent.putExtra("type",2);
                    controller.startActivityForResult(intent,1);
                    tipsDialog.dismiss();
                    AppManager.getAppManager().finishActivity(MoreClassifyApply2Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyApply1Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyActivity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyApplyController.class);
                    break;
                case 1:

                    intent.setClass(controller, ContactCustomerServiceActivity.class);

                    controller.startActivityForResult(intent, 1);
                    tipsDialog.dismiss();
                    AppManager.getAppManager().finishActivity(MoreClassifyApply2Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyApply1Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyActivity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyApplyController.class);
                    break;
                // Any other value leaves the tips dialog open and finishes no screens.
                default:
                    break;
            }

        }

    };
}
