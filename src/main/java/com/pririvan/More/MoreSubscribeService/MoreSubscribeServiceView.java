/*
 * Builds the subscription screen from a layout and turns server config and the user's rights into
 * labels and click handling for three service rows. setData installs the row, period-dialog and
 * confirm-dialog listeners, so the row buttons do nothing before config arrives. Row 1 opens a
 * period picker whose choice is kept in pay and circle_time; rows 2 and 3 only prompt when their
 * config value is "0". The shared tips dialog carries a type (0, 1 or 2) that decides what
 * vCreateReader receives, and isClick blocks repeat confirms until the owner calls
 * setClick(false).
 */
package com.pririvan.More.MoreSubscribeService;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.More.MoreSubscribeSetting.MoreSubscribeSettingActivity;
import com.pririvan.R;
import com.pririvan.activity.PayActivity;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.SubscribeServiceDialog;
import com.pririvan.model.Config;
import com.pririvan.model.Reader;

import java.util.List;

public class MoreSubscribeServiceView {
    private View view;
    private Activity activity;
    private MoreSubscribeServiceViewDelegate delegate;
    private TextView tvTariffUpdateM,tvLeaveTime1,tvLeaveTime2,tvLeaveTime3,tvSubscribe1,tvSubscribe2,tvSubscribe3;
    private TextView tvClassify,tvRestriction;
    /**
     * Raw KEYVALUE strings from the config; classifyPay and restrictionPay are only assigned when
     * their value is "0".
     */
    private String tariff_update_m,tariff_update_hy,tariff_update_y,classifyPay,restrictionPay;
    private SubscribeServiceDialog subscribeDialog;
    private SimpleTipsDialog dialog;
    /**
     * Price and period chosen in the period dialog; they are sent only for a type 0 confirm.
     */
    private double pay=0;
    private int circle_time=0;
    private FirstLoadingDialog loadingDialog;
    private RelativeLayout rootView;

    /**
     * Guard set on the first confirm tap; only setClick clears it again.
     */
    private boolean isClick=false;
    /**
     * When isPay is true and ORDER_SN is set, row 1 opens PayActivity with that order instead of
     * the period dialog.
     */
    private boolean isPay=false;
    private String ORDER_SN;

    public MoreSubscribeServiceView(Activity activity){
        this.activity=activity;
        view=View.inflate(activity,R.layout.activity_more_subscribe_service,null);
        init();
    }

    private void init() {
        View topView = view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView) topView.findViewById(R.id.tv_title)).setText("订阅服务");
        LinearLayout llRight = (LinearLayout) topView.findViewById(R.id.ll_right);
        llRight.setVisibility(View.VISIBLE);

        RelativeLayout rlRight = (RelativeLayout) topView.findViewById(R.id.rl_img3);
        rlRight.setVisibility(View.VISIBLE);

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,MoreSubscribeSettingActivity.class);
                // Uses the same request code 1 as PayActivity; the activity tells the two apart by
                // the returned activityClass extra.
                activity.startActivityForResult(intent,1);
            }
        });


        tvTariffUpdateM=(TextView)view.findViewById(R.id.tv_tariff_update_m);
        tvClassify=(TextView)view.findViewById(R.id.tv_classify);
        tvRestriction=(TextView)view.findViewById(R.id.tv_restriction);
        tvLeaveTime1=(TextView)view.findViewById(R.id.tv_leave_time1);
        tvLeaveTime2=(TextView)view.findViewById(R.id.tv_leave_time2);
        tvLeaveTime3=(TextView)view.findViewById(R.id.tv_leave_time3);
        tvSubscribe1=(TextView)view.findViewById(R.id.tv_subscribe1);
        tvSubscribe2=(TextView)view.findViewById(R.id.tv_subscribe2);
        tvSubscribe3=(TextView)view.findViewById(R.id.tv_subscribe3);
        rootView=(RelativeLayout)view.findViewById(R.id.rootView);

        loadingDialog=new FirstLoadingDialog(activity,rootView);
        subscribeDialog=new SubscribeServiceDialog(activity);
        dialog=new SimpleTipsDialog(activity);

    }

    public void setDelegate(MoreSubscribeServiceViewDelegate delegate){
        this.delegate=delegate;
    }

    public View getView(){
        return view;
    }

    //获取订阅数据设置显示
    public void setData(final List<Config> payConfigs){
        if(payConfigs!=null){
            for(int i=0;i<payConfigs.size();i++){
                // Entries are matched by KEYWORD in list order, so a later entry with the same
                // keyword overwrites an earlier one.
                if(payConfigs.get(i).getKEYWORD().equals("tariff_update_m")){
                    tariff_update_m=payConfigs.get(i).getKEYVALUE();
                    if(tariff_update_m.equals("0")){
                        tvTariffUpdateM.setText("免费订阅");
                    }else{
                        // A value such as "15" is shown as "(15元/月)"; "0" shows the
                        // free-subscription label instead.
                        tvTariffUpdateM.setText("("+tariff_update_m+"元/月)");
                    }
                }
                if(payConfigs.get(i).getKEYWORD().equals("classify")){
                    // Any value other than "0" leaves classifyPay and the label untouched, so row
                    // 2 taps then show no prompt.
                    if(payConfigs.get(i).getKEYVALUE().equals("0")){
                        classifyPay=payConfigs.get(i).getKEYVALUE();
                        tvClassify.setText("免费订阅");
                    }
                }
                if(payConfigs.get(i).getKEYWORD().equals("restriction")){
                    if(payConfigs.get(i).getKEYVALUE().equals("0")){
                        restrictionPay=payConfigs.get(i).getKEYVALUE();
                        tvRestriction.setText("免费订阅");
                    }
                }
                if(payConfigs.get(i).getKEYWORD().equals("tariff_update_hy")){
                    tariff_update_hy=payConfigs.get(i).getKEYVALUE();
                }
                if(payConfigs.get(i).getKEYWORD().equals("tariff_update_y")){
                    tariff_update_y=payConfigs.get(i).getKEYVALUE();
                }
            }

            // The row 1 listener is installed only for a non-zero monthly tariff, so a free
            // monthly tariff leaves row 1 without a click handler.
            if(!tariff_update_m.equals("0")){
                tvSubscribe1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isPay){
                            if(ORDER_SN!=null){
                                Intent intent=new Intent(activity,PayActivity.class);
                                intent.putExtra("ORDER_SN",ORDER_SN);
                                intent.putExtra("type",3);
                                activity.startActivityForResult(intent,1);
                            }
                        }else{
                            // The three tariff strings are parsed as doubles at tap time and
                            // passed to the dialog as monthly, half-year and yearly prices.
                            subscribeDialog.show(Double.parseDouble(tariff_update_m),Double.parseDouble(tariff_update_hy),Double.parseDouble(tariff_update_y));
                        }
                    }
                });

            }

            tvSubscribe2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("0".equals(classifyPay)){
                        // The last argument is the type that RightClick later receives, here 1 for
                        // row 2.
                        dialog.show("提示","您是否要订阅该服务","取消","确定",1);
                    }

                }
            });
            tvSubscribe3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("0".equals(restrictionPay)){
                        dialog.show("提示","您是否要订阅该服务","取消","确定",2);
                    }

                }
            });


            subscribeDialog.setConfirmListener(new SubscribeServiceDialog.ConfirmListener() {
                @Override
                public void OnClick(int create_time, double pay) {
                    // Storing the chosen period and price before showing the confirm dialog with
                    // type 0 is what lets RightClick send them.
                    MoreSubscribeServiceView.this.pay=pay;
                    MoreSubscribeServiceView.this.circle_time=create_time;
                    subscribeDialog.dismiss();
                    dialog.show("提示","您是否要订阅该服务","取消","确定",0);


                }
            });

            dialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
                @Override
                public void LeftClick(int type) {
                    dialog.dismiss();
                }

                @Override
                public void RightClick(int type) {
                    // The guard is set before the delegate call; the dialog stays open and a
                    // successful result is what dismisses it.
                    if(!isClick){
                        isClick=true;
                        if(type==0){
                            if(delegate!=null){
                                delegate.vCreateReader(type,circle_time,pay);
                            }
                        }else if(type==1){
                            if(delegate!=null){
                                // Rows 2 and 3 send zero period and zero amount.
                                delegate.vCreateReader(type,0,0);
                            }
                        }else if(type==2){
                            if(delegate!=null){
                                delegate.vCreateReader(type,0,0);
                            }
                        }
                    }
                }
            });

        }
    }

    public void dismissDialog(){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void setClick(boolean isClick){
        this.isClick=isClick;
    }

    //设置个人阅读权限显示
    public void setLocalReaderData(List<Reader> readers){
        long nowTime=System.currentTimeMillis();
        // Service types 0, 1 and 2 fill rows 1 to 3; other types are skipped, and rows missing
        // from the list keep their earlier text.
        for(int i=0;i<readers.size();i++){
            if(readers.get(i).getSERVICE_TYPE()==0){
                // END_TIME is compared with currentTimeMillis, so it is taken as epoch
                // milliseconds.
                long leaveTime=readers.get(i).getEND_TIME()-nowTime;
                // Integer division by 86,400,000 ms truncates toward zero: an end time 2.5 days
                // ahead shows 2 days, and one half a day past shows 0.
                int day=(int) (leaveTime/(1000*60*60*24));
                tvLeaveTime1.setText("剩余"+String.valueOf(day)+"天");
                tvSubscribe1.setText("续订");
            }else if(readers.get(i).getSERVICE_TYPE()==1){
                long leaveTime=readers.get(i).getEND_TIME()-nowTime;
                int day=(int) (leaveTime/(1000*60*60*24));
                tvLeaveTime2.setText("剩余"+String.valueOf(day)+"天");
                tvSubscribe2.setText("续订");
            }else if(readers.get(i).getSERVICE_TYPE()==2){
                long leaveTime=readers.get(i).getEND_TIME()-nowTime;
                int day=(int) (leaveTime/(1000*60*60*24));
                tvLeaveTime3.setText("剩余"+String.valueOf(day)+"天");
                tvSubscribe3.setText("续订");
            }
        }

    }


    /**
     * The null checks let these be called safely even if init did not create the dialog.
     */
    public void showLoading(){
        if(loadingDialog!=null){
            loadingDialog.show();
        }
    }

    public void dismissLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

}
