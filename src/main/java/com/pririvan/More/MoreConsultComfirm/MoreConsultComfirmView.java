/*
 * Builds the consult confirmation layout and holds its state: the order serial and order id from
 * the launching intent, and the fee parsed from config. Confirming sends the order id and fee
 * through the delegate once the fee is known. After the server accepts them, jumpPayActivity
 * passes the serial and fee on to the payment screen.
 */
package com.pririvan.More.MoreConsultComfirm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.PayActivity;
import com.pririvan.model.Config;

import java.util.List;

public class MoreConsultComfirmView {
    private MoreConsultComfirmViewDelegate delegate;
    private View view;
    private Activity activity;
    private TextView tvComfirm,tvPay;
    private String ORDER_SN;
    private double pay;
    private boolean payLoaded;
    private long order_id;

    public MoreConsultComfirmView(Activity activity){
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_more_consult_comfirm,null);
        init();
    }

    private void init(){
        View topView = view.findViewById(R.id.head_top);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView title = (TextView) topView.findViewById(R.id.tv_title);
        title.setText("确认合作");
        tvPay = (TextView) view.findViewById(R.id.tv_pay);
        tvComfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        // Read once at construction, so the launching activity must carry these extras; a missing
        // order_id becomes 0 and a missing ORDER_SN becomes null.
        ORDER_SN = activity.getIntent().getStringExtra("ORDER_SN");
        order_id = activity.getIntent().getLongExtra("order_id",0);
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null){
                    // pay stays 0.0 until setData finds the "consult" entry, so until then the
                    // config is requested again instead of sending the amount.
                    if (!payLoaded){
                        getConfig();
                        return;
                    }
                    delegate.vGetUpdateClassifyAMT(order_id,pay);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setDelegate(MoreConsultComfirmViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void getConfig(){
        if (delegate != null){
            delegate.vGetConfig(0);
        }
    }

    /**
     * Scans every entry and keeps the last one keyed "consult". Its KEYVALUE is shown and parsed
     * as the fee, so "200" gives pay 200.0. A null list or no match leaves pay and payLoaded
     * unchanged.
     */
    public void setData(List<Config> payConfigs){
        if (payConfigs != null){
            for (int i=0;i<payConfigs.size();i++){
                if (payConfigs.get(i).getKEYWORD().equals("consult")){
                    tvPay.setText("服务费用: "+payConfigs.get(i).getKEYVALUE()+"元/单");
                    pay = Double.parseDouble(payConfigs.get(i).getKEYVALUE());
                    payLoaded = true;
                }
            }
        }
    }

    /**
     * Passes the serial, the fee held in pay, TYPE 2 and a fixed service name, and starts the
     * payment screen with request code 1.
     */
    public void jumpPayActivity(){
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("ORDER_SN",ORDER_SN);
        intent.putExtra("PAY",pay);
        intent.putExtra("TYPE",2);
        intent.putExtra("NAME","预归类咨询服务");
        activity.startActivityForResult(intent,1);
    }
}
