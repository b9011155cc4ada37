/*
 * Builds the apply form: a header, three tabs that each swap their own field panel into one
 * container, a list of picked document images and a submit button. Submitting first checks that a
 * document was picked, then asks the delegate to upload it. When the uploaded paths come back
 * through setImagesPaths, nextClick reads the selected panel's fields, checks them, merges them
 * with the extras that started the Activity and asks for a create or rebuild. showDialog then
 * shows the success tips, and the user's choice is posted to mHandler, which opens the next screen
 * and closes the apply screens.
 */
package com.pririvan.More.MoreClassifyApply2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.MoreClassifyActivity;
import com.pririvan.More.MoreClassifyApply1Activity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.Order.OrderSubmitDocuments.ItemDocumentsViewHolder;
import com.pririvan.R;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.app.AppManager;
import com.pririvan.dialog.SuccessTipsDialog;
import com.pririvan.interfaces.ReadChenMsgListener;

import java.util.ArrayList;
import java.util.List;

public class MoreClassifyApply2View {
    private Activity activity;
    private View view;
    private TextView tvDevice;
    private TextView tvChemical;
    private TextView tvOther;
    private RelativeLayout rlContent;
    private View vDevice;
    private View vChemical;
    private View vOther;

    private EditText etDeviceGoodsName, etDeviceGrands, etDeviceComponent, etDeviceFlowsheet, etDeviceUsage, etDeviceElseDesc, etDeviceInheritHscode;
    private EditText etChemicalGoodsName, etChemicalGrands, etChemicalComponent, etChemicalFlowsheet, etChemicalUsage, etChemicalElseDesc, etChemicalInheritHscode;
    private EditText etOtherGoodsName, etOtherGrands, etOtherComponent, etOtherFlowsheet, etOtherUsage, etOtherElseDesc, etOtherInheritHscode;

    /**
     * Receives the upload, create and rebuild requests; both call sites check it for null, so with
     * no delegate a submission does nothing.
     */
    public MoreClassifyApply2ViewDelegate delegate_rc;

    private LinearLayout llContent;

    /**
     * holderList and paths are kept in step: setpath appends to both, and a row's cancel removes
     * from both.
     */
    private List<ItemDocumentsViewHolder> holderList;
    private String component;
    private String else_desc;
    private String flowsheet;
    private String goods_name;
    private String grands;
    private String inherit_hscode;
    private String usage;
    private Bundle mBundle;
    /**
     * 0, 1 or 2 for the device, chemical and other tab; chooseEvent and nextClick both switch on
     * it, and it is also sent to the server as apply_type.
     */
    private int apply_type = 0;
    /**
     * Stays null until the first successful upload; nextClick refuses to submit while it is null.
     */
    private List<String> imagesPaths = null;
    private List<String> paths;

    private SuccessTipsDialog tipsDialog;

    public MoreClassifyApply2View(Activity activity) {
        this.activity = activity;
        // The layout is inflated with no parent; the Activity sets it as its content through
        // getView.
        view = View.inflate(activity, R.layout.activity_more_classify_apply2, null);
        // Extras are read here and read again from the Intent in nextClick before they are used.
        mBundle = activity.getIntent().getExtras();
        init();
    }

    private void init() {
        View topView = view.findViewById(R.id.head_top);
        // The back button finishes the Activity with no prompt, which drops any picked files and
        // typed fields.
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) topView.findViewById(R.id.tv_title)).setText("在线申请");

        // tv_next submits the form, while tv_send below only picks a document.
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // The three panels are inflated once and kept, so text typed in one tab survives switching
        // to another tab and back.
        vDevice = View.inflate(activity,R.layout.item_classify_apply1,null);
        vChemical = View.inflate(activity,R.layout.item_classify_apply2,null);
        vOther = View.inflate(activity,R.layout.item_classify_apply3,null);

        rlContent = view.findViewById(R.id.rl_content);
        tvDevice = view.findViewById(R.id.tv_device);
        tvChemical = view.findViewById(R.id.tv_chemical);
        tvOther = view.findViewById(R.id.tv_other);

        etDeviceGoodsName = vDevice.findViewById(R.id.et_goods_name);
        etDeviceGrands = vDevice.findViewById(R.id.et_grands);
        etDeviceComponent = vDevice.findViewById(R.id.et_component);
        etDeviceFlowsheet = vDevice.findViewById(R.id.et_flowsheet);
        etDeviceUsage = vDevice.findViewById(R.id.et_usage);
        etDeviceElseDesc = vDevice.findViewById(R.id.et_else_desc);
        etDeviceInheritHscode = vDevice.findViewById(R.id.et_inherit_hscode);

        etChemicalGoodsName = vChemical.findViewById(R.id.et_goods_name);
        etChemicalGrands = vChemical.findViewById(R.id.et_grands);
        etChemicalComponent = vChemical.findViewById(R.id.et_component);
        etChemicalFlowsheet = vChemical.findViewById(R.id.et_flowsheet);
        etChemicalUsage = vChemical.findViewById(R.id.et_usage);
        etChemicalElseDesc = vChemical.findViewById(R.id.et_else_desc);
        etChemicalInheritHscode = vChemical.findViewById(R.id.et_inherit_hscode);

        etOtherGoodsName = vOther.findViewById(R.id.et_goods_name);
        etOtherGrands = vOther.findViewById(R.id.et_grands);
        etOtherComponent = vOther.findViewById(R.id.et_component);
        etOtherFlowsheet = vOther.findViewById(R.id.et_flowsheet);
        etOtherUsage = vOther.findViewById(R.id.et_usage);
        etOtherElseDesc = vOther.findViewById(R.id.et_else_desc);
        etOtherInheritHscode = vOther.findViewById(R.id.et_inherit_hscode);

        llContent = view.findViewById(R.id.ll_content);
        tipsDialog = new SuccessTipsDialog(activity);

        // One MATCH_PARENT params object is shared by all three panels, so whichever panel is
        // added fills rlContent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vDevice.setLayoutParams(layoutParams);
        vChemical.setLayoutParams(layoutParams);
        vOther.setLayoutParams(layoutParams);

        //默认选第一个
        apply_type = 0;
        // Must run after the tabs and panels are found, because it sets the tabs' colours and adds
        // the device panel.
        chooseEvent();

        clickEvent();

        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses maxcount 1 and request code 1; the Activity's onActivityResult only reacts
                // to result code 1 and passes the first path to setpath.
                Intent intent = new Intent(activity, LoaderImgActivity.class);
                intent.putExtra("maxcount",1);
                activity.startActivityForResult(intent,1);
            }
        });

        // Created at the end of init; setpath and submit both rely on these lists being non-null.
        holderList = new ArrayList<>();
        paths = new ArrayList<>();
    }

    private void submit(){
        // Only the first entry is checked: an empty list, or a null or blank first path, shows a
        // toast and stops. For example ["", "a"] is refused, while ["a", ""] is sent on.
        if (paths.size() == 0 ||(paths.size() > 0 && (paths.get(0) == null || paths.get(0).equals("")))){
            Toast.makeText(activity,"请添加单证",Toast.LENGTH_SHORT).show();
        }else {
            if (delegate_rc != null){
                // Submission happens in two steps: this call only starts the upload, and the form
                // fields are read later in nextClick, once the uploaded paths return.
                delegate_rc.upLoadImages(paths);
            }
        }
    }

    private void clickEvent() {
        tvDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected tab is ignored, so its panel is not removed and
                // added again.
                if (apply_type != 0){
                    apply_type = 0;
                    chooseEvent();
                }
            }
        });

        tvChemical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apply_type != 1){
                    apply_type = 1;
                    chooseEvent();
                }
            }
        });

        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apply_type != 2){
                    apply_type = 2;
                    chooseEvent();
                }
            }
        });
    }

    /**
     * Each case highlights one tab in white on yellow, resets the other two to black on white and
     * puts only that tab's panel in rlContent; a value outside 0 to 2 changes nothing.
     */
    private void chooseEvent() {
        switch (apply_type){
            case 0:
                tvDevice.setTextColor(activity.getResources().getColor(R.color.white));
                tvDevice.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
                // removeAllViews must come first, because an Android view can have only one parent
                // and rlContent must hold a single panel.
                rlContent.removeAllViews();
                rlContent.addView(vDevice);

                tvChemical.setTextColor(activity.getResources().getColor(R.color.textBlack));
                tvChemical.setBackgroundColor(activity.getResources().getColor(R.color.white));

                tvOther.setTextColor(activity.getResources().getColor(R.color.textBlack));
                tvOther.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
            case 1:
                tvChemical.setTextColor(activity.getResources().getColor(R.color.white));
                tvChemical.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
                rlContent.removeAllViews();
                rlContent.addView(vChemical);

                tvDevice.setTextColor(activity.getResources().getColor(R.color.textBlack));
                tvDevice.setBackgroundColor(activity.getResources().getColor(R.color.white));

                tvOther.setTextColor(activity.getResources().getColor(R.color.textBlack));
                tvOther.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
            case 2:
                tvOther.setTextColor(activity.getResources().getColor(R.color.white));
                tvOther.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
                rlContent.removeAllViews();
                rlContent.addView(vOther);

                tvDevice.setTextColor(activity.getResources().getColor(R.color.textBlack));
                tvDevice.setBackgroundColor(activity.getResources().getColor(R.color.white));

                tvChemical.setTextColor(activity.getResources().getColor(R.color.textBlack));
                tvChemical.setBackgroundColor(activity.getResources().getColor(R.color.white));
                break;
        }
    }

    public View getView() {
        return view;
    }

    /**
     * Runs only from setImagesPaths, after an upload has succeeded. Every refusal goes through the
     * Activity's mError, which also closes the progress dialog the upload left open.
     */
    private void nextClick() {
        if (paths == null) {
            ((MoreClassifyApply2ModelDelegate) activity).mError("请添加单证");
        } else {
            if (imagesPaths == null) {
                ((MoreClassifyApply2ModelDelegate) activity).mError("请添加单证");
            } else {

                // Only the selected tab's fields are read; the text in the other panels is
                // ignored.
                if (apply_type == 0){
                    goods_name = etDeviceGoodsName.getText().toString().trim();
                    grands = etDeviceGrands.getText().toString().trim();
                    component = etDeviceComponent.getText().toString().trim();
                    flowsheet = etDeviceFlowsheet.getText().toString().trim();
                    usage = etDeviceUsage.getText().toString().trim();
                    else_desc = etDeviceElseDesc.getText().toString().trim();
                    inherit_hscode = etDeviceInheritHscode.getText().toString().trim();
                }else if (apply_type == 1){
                    goods_name = etChemicalGoodsName.getText().toString().trim();
                    grands = etChemicalGrands.getText().toString().trim();
                    component = etChemicalComponent.getText().toString().trim();
                    flowsheet = etChemicalFlowsheet.getText().toString().trim();
                    usage = etChemicalUsage.getText().toString().trim();
                    else_desc = etChemicalElseDesc.getText().toString().trim();
                    inherit_hscode = etChemicalInheritHscode.getText().toString().trim();
                }else if (apply_type == 2){
                    goods_name = etOtherGoodsName.getText().toString().trim();
                    grands = etOtherGrands.getText().toString().trim();
                    component = etOtherComponent.getText().toString().trim();
                    flowsheet = etOtherFlowsheet.getText().toString().trim();
                    usage = etOtherUsage.getText().toString().trim();
                    else_desc = etOtherElseDesc.getText().toString().trim();
                    inherit_hscode = etOtherInheritHscode.getText().toString().trim();
                }

                // Fields are checked in this order, and checking stops at the first empty one;
                // flowsheet is not among the checked fields, so it may be sent empty.
                if (goods_name.equals("")) {
                    ((MoreClassifyApply2ModelDelegate) activity).mError("请添加商品名称");
                    return;
                } else if (grands.equals("")) {
                    ((MoreClassifyApply2ModelDelegate) activity).mError("请添加品牌型号");
                    return;
                } else if (component.equals("")) {
                    ((MoreClassifyApply2ModelDelegate) activity).mError("请将表格添加完整");
                    return;
                } else if (usage.equals("")) {
                    ((MoreClassifyApply2ModelDelegate) activity).mError("请将表格添加完整");
                    return;
                } else if (else_desc.equals("")) {
                    ((MoreClassifyApply2ModelDelegate) activity).mError("请将表格添加完整");
                    return;
                } else if (inherit_hscode.equals("")) {
                    ((MoreClassifyApply2ModelDelegate) activity).mError("请将表格添加完整");
                    return;
                }else {
                    // Company and contact details come from the extras of the Intent that started
                    // the Activity; a missing key gives 0 or null, following Bundle's defaults.
                    mBundle = activity.getIntent().getExtras();
                    int type = mBundle.getInt("type");
                    String company = mBundle.getString("company");
                    String customer_sn = mBundle.getString("customer_sn");
                    String address = mBundle.getString("address");
                    String contactor = mBundle.getString("contactor");
                    String tel = mBundle.getString("tel");
                    String mobile = mBundle.getString("mobile");
                    String email = mBundle.getString("email");
                    long order_id = mBundle.getLong("order_id");

                    StringBuffer pathBuffer = new StringBuffer();
                    // Joins the uploaded paths with commas and no trailing comma. For [a, b, c]
                    // the loop adds "a," and "b,", then c is appended, giving "a,b,c"; one path
                    // gives "a", and an empty list gives "".
                    for (int i = 0; i<imagesPaths.size()-1;i++){
                        pathBuffer.append(imagesPaths.get(i));
                        pathBuffer.append(",");
                    }
                    if (!imagesPaths.isEmpty()) {
                        pathBuffer.append(imagesPaths.get(imagesPaths.size() - 1));
                    }

                    if (delegate_rc!=null){
                        // An order_id of 0, which includes an absent extra, means a new
                        // application; any other value resubmits that order through
                        // rebuildClassify, which takes order_id in place of type.
                        if (order_id == 0){
                            delegate_rc.createClassify(type,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,pathBuffer.toString());
                        }else {
                            delegate_rc.rebuildClassify(order_id,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,pathBuffer.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the uploaded paths and goes straight on to nextClick; a null list does nothing.
     */
    public void setImagesPaths(List<String> images) {
        if (images!=null){
            imagesPaths = images;
            nextClick();
        }
    }

    /**
     * Adds one row for the picked file and records its path; the same path can be added twice.
     */
    public void setpath(String path, double size) {
        final ItemDocumentsViewHolder holder = new ItemDocumentsViewHolder(activity);
        holder.setData(path, size);
        llContent.addView(holder.getView());
        holderList.add(holder);
        paths.add(path);
        holder.setOnCancelClickListener(new ItemDocumentsViewHolder.OnCancelClickListener() {
            @Override
            public void OnCancel(View v) {
                // Removes by value: with duplicate paths, the first equal entry is removed, which
                // keeps the list's count in step with the rows.
                holderList.remove(holder);
                paths.remove(path);
                llContent.removeView(v);
            }
        });
    }

    public void showDialog() {
        // Only a non-error callback is forwarded, with its object wrapped in a Message for
        // mHandler.
        tipsDialog.show("提交成功", "我们会在1-2个工作日内进行审核\n请在“我的订单”查看详情，并进行操作",new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object o, boolean isError) {
                if (!isError) {
                    Message msg = new Message();
                    msg.obj = o;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * A Handler built with the no-arg constructor uses the looper of the thread that creates the
     * view, which is the main thread here because construction happens in onCreate.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Expects the object to be an Integer: 0 opens the order list with type 2, 1 opens
            // customer service, and any other value does nothing.
            int i = (int) msg.obj;
            Intent iIntent = new Intent();
            switch (i) {
                case 0:
                    iIntent.setClass(activity, OrderMyOrderActivity.class);
                    iIntent.putExtra("type",2);
                    // The new screen is started before this Activity and the two other classify
                    // screens are finished through AppManager, so going back does not return to
                    // the form.
                    activity.startActivityForResult(iIntent, 1);
                    tipsDialog.dismiss();
                    AppManager.getAppManager().finishActivity(MoreClassifyApply2Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyApply1Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyActivity.class);
                    break;

                case 1:
                    iIntent.setClass(activity, ContactCustomerServiceActivity.class);
                    activity.startActivityForResult(iIntent, 1);
                    tipsDialog.dismiss();
                    AppManager.getAppManager().finishActivity(MoreClassifyApply2Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyApply1Activity.class);
                    AppManager.getAppManager().finishActivity(MoreClassifyActivity.class);
                    break;
            }
        }
    };
}
