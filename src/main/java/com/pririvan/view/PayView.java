/*
 * Builds the order payment screen: it fills in the service title, description and amount, lets the
 * user pick WeChat Pay or Alipay, and hands the chosen payment request to a delegate. Data arrives
 * through setData for model types 3 and 4, or setYuguileiData for type 2, plus setORDER_SN. All of
 * it must be in place before the confirm button is pressed, because the click reads the fields as
 * they stand. After the caller reports success through paySuccess, a tips dialog is shown and its
 * result is posted to a Handler that opens either the order list or customer service.
 */
package com.pririvan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.R;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.delegate.view.PayViewDelegate;
import com.pririvan.dialog.PaySuccessTipsDialog;
import com.pririvan.dialog.SuccessTipsDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.PayModel;

public class PayView {

    private Activity activity;
    private View view;
    private String desc2 = null;
    private PayViewDelegate delegate;
    private TextView serviceTitle, setviceDesc, tvPay;
    private LinearLayout llWeixi, llAlipay;
    private ImageView ivWeixi, ivAlipay;
    private Button btnConfirm;
    /**
     * 0 selects WeChat Pay and 1 Alipay; it starts at 0, so WeChat is used if the user never taps
     * either row.
     */
    private int payType = 0;
    private String title, desc;
    private String ORDER_SN;
    private double pay;
    private int type;//2:预归类 3:订阅提醒 4:线下活动

    public PayView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_more_subscribe_pay, null);
        init();
    }

    private void init() {
        //设置头部
        View headView = view.findViewById(R.id.head_top);
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("activityClass","PayActivity");
                intent.putExtras(bundle);
                // Result code 1 with the extra activityClass set to PayActivity is what the return
                // button reports to the launching activity before closing it.
                activity.setResult(1,intent);
                activity.finish();
            }
        });
        TextView headTitleTv = (TextView)view.findViewById(R.id.tv_title);
        headTitleTv.setText("订单支付");
        serviceTitle = (TextView) view.findViewById(R.id.tv_service_title);
        setviceDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvPay = (TextView) view.findViewById(R.id.tv_pay);
        llWeixi = (LinearLayout) view.findViewById(R.id.ll_weixi);
        ivWeixi = (ImageView) view.findViewById(R.id.iv_weixi);
        llAlipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
        ivAlipay = (ImageView) view.findViewById(R.id.iv_alipay);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        tipsDialog = new SuccessTipsDialog(activity);
        payDialog = new PaySuccessTipsDialog(activity);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses whatever ORDER_SN, title, desc and pay hold at that moment; if
                // setORDER_SN or a data setter has not run, null strings and a zero amount are
                // passed on. Alipay gets the amount as text, e.g. 12.5 becomes "12.5".
                if (payType == 0) {//微信支付
                    if (delegate != null){
                        delegate.vWxpayRequest(ORDER_SN,title,pay);
                    }
                } else if (payType == 1) {//支付宝
                    if (delegate != null){
                        delegate.vAliPay(desc,title,String.valueOf(pay),ORDER_SN);
                    }
                }
            }
        });

        clickEvent();
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that builds the view, and the dialog result is handled on that thread.
     * msg.obj must be an Integer: 0 opens my orders with the current type and 1 opens customer
     * service, both then dismissing the dialog; any other value does nothing and the dialog stays
     * up.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            final int what = (int) msg.obj;
            Intent intent = new Intent();
            switch (what) {
                case 0:
                    intent.setClass(activity, OrderMyOrderActivity.class);
                    intent.putExtra("type", type);
                    activity.startActivityForResult(intent,1);
                    tipsDialog.dismiss();
                    break;
                case 1:
                    intent.setClass(activity, ContactCustomerServiceActivity.class);
                    activity.startActivityForResult(intent,1);
                    tipsDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * payType == 0 微信支付 ， payType == 1 支付宝支付
     */
    private void clickEvent() {
        llWeixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already chosen row changes nothing; otherwise the flag and both
                // radio icons are swapped together so the icons always match payType.
                if (payType != 0) {
                    payType = 0;//微信标识
                    ivWeixi.setImageResource(R.mipmap.quan_a);
                    ivAlipay.setImageResource(R.mipmap.quan);
                }
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (payType != 1) {
                    payType = 1;//支付宝标识
                    ivAlipay.setImageResource(R.mipmap.quan_a);
                    ivWeixi.setImageResource(R.mipmap.quan);
                }
            }
        });
    }

    public void setDelegate(PayViewDelegate delegate) {
        this.delegate = delegate;
    }

    public View getView() {
        return view;
    }

    public void setData(PayModel model) {

        // Only TYPE 3 and 4 change anything; for any other TYPE the title, description and amount
        // stay as they were.
        if (model.getTYPE() == 3 || model.getTYPE() == 4) {
            if (model.getTYPE() == 2) {
                type = 2;
                title = "预归类";
                serviceTitle.setText(title);
            } else if (model.getTYPE() == 3) {
                type = 3;
                title = "订阅提醒";
                serviceTitle.setText(title);
            } else if (model.getTYPE() == 4) {
                type = 4;
                title = "线下活动";
                serviceTitle.setText(title);
            }

            // A null name leaves the previous description in place rather than clearing it.
            if (model.getNAME() != null) {
                desc = model.getNAME();
                setviceDesc.setText(desc);
            }
            pay = model.getAMOUNT();
            tvPay.setText("￥" + String.valueOf(model.getAMOUNT()));
        }
    }

    public void paySuccess() {
        // Only types 3 and 4 set a message; for any other type desc2 keeps its previous value,
        // which is null on a new view.
        if (type == 3) {
            desc2 = "感谢您的订阅，相关详情可查看“我的订单”";
        } else if (type == 4) {
            desc2 = "请您在“我的订单”查收入场验证码，届时\n以验证码或订单号验证入场";
        }
        tipsDialog.show("支付成功", desc2, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object o, boolean isError) {
                Message msg = new Message();
                msg.obj = o;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void setORDER_SN(String ORDER_SN) {
        this.ORDER_SN = ORDER_SN;
    }

    public void  setYuguileiData() {
        type = 2;
        title = "预归类";
        serviceTitle.setText(title);
        // Reads the name and amount from the intent that started the activity instead of from a
        // model; a missing PAY extra gives 0.0, shown as ￥0.0.
        desc = activity.getIntent().getStringExtra("NAME");
        if (desc != null) {
            setviceDesc.setText(desc);
        }
        pay = activity.getIntent().getDoubleExtra("PAY",0.0);
        tvPay.setText("￥" + String.valueOf(pay));

    }
    /**
     * Both dialogs are created in init; tipsDialog is shown by paySuccess and dismissed by the
     * handler after it starts the next activity.
     */
    private SuccessTipsDialog tipsDialog;
    private PaySuccessTipsDialog payDialog;
}
