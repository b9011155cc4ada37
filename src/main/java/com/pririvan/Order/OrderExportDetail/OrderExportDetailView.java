/*
 * Builds the export order detail layout and fills it from an Order. setup inflates the layout,
 * wires the header's return button to finish the hosting activity, sets the title and caches each
 * field view. setData, which the controller calls once an order has loaded, maps the order's
 * numeric state, cooperation mode, payout flag and nullable fields onto fixed status strings.
 * Where a value matches no case, the field keeps whatever it showed before.
 */
package com.pririvan.Order.OrderExportDetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Order;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderExportDetailView extends ViewBase {
    public OrderExportDetailViewDelegate delegate_rc;
    private OrderExportDetailModel model;

    public OrderExportDetailView(BaseActivity context) {
        super(context);
    }

    
    private TextView tvState,tvOrderNum,tvOrderTime,tvOrderName,tvCooperateWay,tvPay,tvExportOver,tvReplacePay,tvIsPalyout,tvAgentFee;
    private RelativeLayout rlPayout;
    
    @Override
    public void setup() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout.
        View.inflate(controller, R.layout.activity_order_detail_export, this);
        View view = findViewById(R.id.head_top);
        // The return button is looked up inside the head_top view, so only an rl_return within
        // that header is wired.
        view.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                controller.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        
        tvState = ((TextView) findViewById(R.id.tv_state));
        tvOrderNum = ((TextView) findViewById(R.id.tv_order_num));
        tvOrderTime = ((TextView) findViewById(R.id.tv_order_time));
        tvOrderName = ((TextView) findViewById(R.id.tv_order_name));
        tvCooperateWay = ((TextView) findViewById(R.id.tv_cooperate_way));
        tvPay = ((TextView) findViewById(R.id.tv_pay));
        tvExportOver= ((TextView) findViewById(R.id.tv_export_over));
        tvReplacePay = ((TextView) findViewById(R.id.tv_replace_pay));
        tvIsPalyout = ((TextView) findViewById(R.id.tv_is_palyout));
        tvAgentFee= ((TextView) findViewById(R.id.tv_agent_fee));
        rlPayout= ((RelativeLayout) findViewById(R.id.rl_payout));
    }
    public void setModel(OrderExportDetailModel cmodel) {
        model = cmodel;
    }

    /**
     * A null order leaves every field untouched.
     */
    public void setData(Order order){
        if(order != null){
            // Only states -1 to 5 are mapped, and any other value leaves tvState and tvPay as they
            // were. States 4 and 5 share the same payment text.
            switch (order.getSTATE()) {
            case -1:
                tvState.setText("审核不通过");
                tvPay.setText("未进行，暂无信息");
                break;
            case 0:
                tvState.setText("等待合作");
                tvPay.setText("未进行，暂无信息");
                break;
            case 1:
                tvState.setText("确定合作");
                tvPay.setText("未进行，暂无信息");
                break;
            case 2:
                tvState.setText("单证审核不通过");
                tvPay.setText("未进行，暂无信息");
                break;
            case 3:
                tvState.setText("单证审核中");
                tvPay.setText("未进行，暂无信息");
                break;
            case 4:
                tvState.setText("订单处理中");
                tvPay.setText("已确认合作，等待出口相关货物");
                break;
            case 5:
                tvState.setText("订单处理结束");
                tvPay.setText("已确认合作，等待出口相关货物");
                break;
            }
            
            if (order.getORDER_SN() != null) {
                tvOrderNum.setText(order.getORDER_SN());
            }

            // TIME is read as epoch milliseconds and formatted in the device's default time zone
            // as year, month and day, then hour:minute.
            Date date = new Date(order.getTIME());
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
            tvOrderTime.setText(sFormat.format(date));
            if (order.getNAME() != null) {
                tvOrderName.setText(order.getNAME());
            }
            if(order.getCOOPRATION_WAY() == 0){
                tvCooperateWay.setText("以我司为经营单位和收货单位出口");
            }else if(order.getCOOPRATION_WAY() == 1){
                tvCooperateWay.setText("以示例公司为经营单位，实际收货人为收货单位出口");
            }
            // Only states 4 and 5 can show customs clearance as done or in progress here. The
            // block further down sets tvExportOver again.
            if (order.getSTATE()==4||order.getSTATE()==5) {
                if(order.getEXPORT_OVER_TIME() != 0){
                    tvExportOver.setText("报关已完成");
                }else{
                    tvExportOver.setText("报关进行中");
                }
            }else{
                tvExportOver.setText("未进行，暂无信息");
            }
            // Only nullness is checked here; the content of RECV_GOODS_PAY is never displayed.
            if (order.getRECV_GOODS_PAY()!=null) {
                tvReplacePay.setText("已完成收汇和付款");
            }else{
                tvReplacePay.setText("未进行，暂无信息");
            }
            // IS_PAYOUT values other than 0 and 1 leave the payout row's visibility unchanged.
            if (order.getIS_PAYOUT() == 0) {
                rlPayout.setVisibility(View.GONE);
            }else if (order.getIS_PAYOUT() == 1){
                rlPayout.setVisibility(View.VISIBLE);
            }
            // The payout text is set even when the row above has been hidden.
            if (order.getPAYOUT() != null) {
                tvIsPalyout.setText("已完成垫付");
            }else{
                tvIsPalyout.setText("已申请");
            }
            
            if(order.getAGENT_FEE() != null){
                // REPLACE_PAY is appended only when it is non-null. Colons are removed from both values.
                tvAgentFee.setText("支付代理费用: " + order.getAGENT_FEE().replace(":", "") + (order.getREPLACE_PAY() != null ? "支付代理费用: " + order.getREPLACE_PAY().replace(":", "") : ""));
            }else{
                tvAgentFee.setText("未进行，暂无信息");
            }
                // Runs last, so it decides tvExportOver's final text. With EXPORT_OVER_TIME 0,
                // state 4 shows in progress and every other state, including 5, shows not started.
                // Any non-zero time shows complete whatever the state.
                if (order.getEXPORT_OVER_TIME() == 0) {
                    if(order.getSTATE() == 4){
                        tvExportOver.setText("报关进行中");
                    }
                    else{
                        tvExportOver.setText("未进行，暂无信息");
                    }
                }else{
                    tvExportOver.setText("报关完成");
                }
        }
    }

}
