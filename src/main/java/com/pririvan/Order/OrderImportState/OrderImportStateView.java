/*
 * Layout for the order-status screen: a four-step tab strip over four panels, plus text fields for
 * goods, taxes, fees, address and payment. setup inflates the layout, wires the back button and
 * title, looks up every widget and installs the step listeners, so setData and the listeners rely
 * on it having run first. setData fills the fields from an Order passed in by the controller,
 * splitting amount:currency strings and totalling fees. stepType records which panel the strip
 * currently shows.
 */
package com.pririvan.Order.OrderImportState;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.model.Order;

/**
 * 跨境进口订单状态
 */
public class OrderImportStateView extends ViewBase {

    /**
     * Set by the controller; this class makes no calls through it.
     */
    public OrderImportStateViewDelegate delegate_rc;

    private OrderImportStateModel model;

    private LinearLayout llstep1, llstep3, llstep4, llStep;
    private RelativeLayout rlstep2;
    private TextView tvStep1,tvStep2,tvStep3,tvStep4;
    private TextView tvGoodsName, tvSumPrice, tvImportTariff, tvImportAdded, tvImportConsumption,
            tvSumTax, tvAddress, tvExchangeFee, tvShipFee, tvClearFee, tvServiceFee, tvOtherFee,
            tvSumFee,tvTotalFee, tvPayFee;



    public OrderImportStateView(BaseActivity context) {
        super(context);
    }

    /**
     * Index of the visible panel, 0 to 3 for steps 1 to 4; initClick resets it to 0 and each step
     * listener sets its own value.
     */
    private int stepType = 0;
    @Override
    public void setup() {
        this.inflate(controller, R.layout.activity_order_import_state, this);

        View head_top = this.findViewById(R.id.head_top);
        head_top.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the hosting activity.
                controller.finish();
            }
        });
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText("订单状态");

        tvStep1 = (TextView) findViewById(R.id.tv_step1);
        tvStep2 = (TextView) findViewById(R.id.tv_step2);
        tvStep3 = (TextView) findViewById(R.id.tv_step3);
        tvStep4 = (TextView) findViewById(R.id.tv_step4);
        llstep1 = (LinearLayout) findViewById(R.id.ll_step1);
        rlstep2 = (RelativeLayout) findViewById(R.id.rl_step2);
        llstep3 = (LinearLayout) findViewById(R.id.ll_step3);
        llstep4 = (LinearLayout) findViewById(R.id.ll_step4);
        llStep = (LinearLayout) findViewById(R.id.ll_step);

        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
        tvImportTariff = (TextView) findViewById(R.id.tv_import_tariff);
        tvImportAdded = (TextView) findViewById(R.id.tv_import_added);
        tvImportConsumption = (TextView) findViewById(R.id.tv_import_consumption);
        tvSumTax = (TextView) findViewById(R.id.tv_sum_tax);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvExchangeFee = (TextView) findViewById(R.id.tv_exchange_fee);
        tvShipFee = (TextView) findViewById(R.id.tv_ship_fee);
        tvClearFee = (TextView) findViewById(R.id.tv_clear_fee);
        tvServiceFee = (TextView) findViewById(R.id.tv_service_fee);
        tvOtherFee = (TextView) findViewById(R.id.tv_other_fee);
        tvSumFee = (TextView) findViewById(R.id.tv_sum_fee);
        tvTotalFee = (TextView) findViewById(R.id.tv_total_fee);
        tvPayFee = (TextView) findViewById(R.id.tv_pay_fee);


        initClick();

    }

    public void setModel(OrderImportStateModel cmodel) {
        this.model = cmodel;
    }
    public void setData(Order order){
        // A null order leaves every field unchanged.
        if(order != null){

            if(order.getNAME()!=null){
                tvGoodsName.setText(order.getNAME());
            }
            if(order.getTOTAL_FEE() != null){
                // TOTAL_FEE is split on ':' into amount and currency code. For "120.50:USD",
                // tvSumPrice shows "USD120.50" and tvTotalFee shows "$  120.50", with two spaces
                // because the symbol carries its own. Without a ':' neither field is set.
                String[] totalPrice = order.getTOTAL_FEE().split(":");
                if(totalPrice.length > 1){
                    tvSumPrice.setText(totalPrice[1] + totalPrice[0]);
                    tvTotalFee.setText(changeSymbol(totalPrice[1]) + " " + totalPrice[0]);
                }
            }
            // Tax and fee fields use the fixed ￥ prefix whatever currency TOTAL_FEE names.
            tvImportTariff.setText("￥ " + String.valueOf(order.getIMPORT_TARIFF()));
            tvImportAdded.setText("￥ " + String.valueOf(order.getIMPORT_ADDED()));
            tvImportConsumption.setText("￥ " + String.valueOf(order.getIMPORT_CONSUMPTION()));
            tvSumTax.setText("￥ " + String.valueOf(order.getIMPORT_TARIFF() + order.getIMPORT_ADDED() + order.getIMPORT_CONSUMPTION()));

            if(order.getADDRESS() != null){
                tvAddress.setText(order.getADDRESS());
            }
            // Exchange, shipping and other fees are printed as returned, while the total below
            // runs them through parseFee.
            tvExchangeFee.setText("￥ " + order.getEXCHANGE_FEE());
            tvShipFee.setText("￥ " + order.getSHIP_FEE());
            tvClearFee.setText("￥ " + String.valueOf(order.getCLEAR_FEE()));
            tvServiceFee.setText("￥ " + String.valueOf(order.getSERVICE_FEE()));
            tvOtherFee.setText("￥ " + order.getOTHERS_FEE());
            // A blank or null exchange, shipping or other fee adds 0; for example, exchange "10"
            // and shipping "" contribute 10.0 and 0. Clearance and service fees are added as
            // returned.
            tvSumFee.setText("￥ " + String.valueOf(parseFee(order.getEXCHANGE_FEE()) + parseFee(order.getSHIP_FEE())
                    + order.getCLEAR_FEE() + order.getSERVICE_FEE() + parseFee(order.getOTHERS_FEE())));

            if(order.getPAY_FEE() != null){
                // PAY_FEE uses the same amount:currency form, and only symbol and amount are
                // shown, so "88:EUR" becomes "€  88".
                String[] payFee = order.getPAY_FEE().split(":");
                if(payFee.length > 1){
                    tvPayFee.setText(changeSymbol(payFee[1]) + " " + payFee[0]);
                }
            }

        }
    }
    // A fee that is not set yet counts as 0 in the fee total.
    private double parseFee(String fee){
        // Text that is neither blank nor a number makes Double.parseDouble throw
        // NumberFormatException, which setData does not catch.
        return (fee == null || fee.trim().isEmpty()) ? 0 : Double.parseDouble(fee);
    }

    //符号转换
    private String changeSymbol(String money){
        // Maps USD, CNY, EUR, POUND and JPY to a symbol followed by a space, and anything else to
        // an empty string; matching is case-sensitive. The argument always comes from a split
        // element, so it is never null here.
        return (money.equals("USD") ? "$ " : (money.equals("CNY") ? "￥ " : (money.equals("EUR") ? "€ " : (money.equals("POUND") ? "₤ " : (money.equals("JPY") ? "J.￥ " : "")))));

    }


    private void initClick() {
        // Resets to step 1, so a tap on tvStep1 does nothing until another step has been chosen.
        stepType = 0;

        tvStep1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only step 1 skips redrawing when it is already selected; the other listeners
                // reapply their state on every tap.
                if(stepType != 0){
                    llstep1.setVisibility(VISIBLE);
                    rlstep2.setVisibility(GONE);
                    llstep3.setVisibility(GONE);
                    llstep4.setVisibility(GONE);
                    llStep.setBackgroundResource(R.mipmap.dingdan_bg);
                    // tvStep1's colour is never changed; choosing step 1 returns labels 2 to 4 to
                    // textBlack.
                    tvStep2.setTextColor(controller.getResources().getColor(R.color.textBlack));
                    tvStep3.setTextColor(controller.getResources().getColor(R.color.textBlack));
                    tvStep4.setTextColor(controller.getResources().getColor(R.color.textBlack));

                    stepType = 0;
                }

            }
        });
        tvStep2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each step shows only its own panel, sets the matching background image, colours
                // labels up to its own white and colours later ones textBlack. Tapping step 3, for
                // example, whitens labels 2 and 3 and leaves label 4 black.
                llstep1.setVisibility(GONE);
                rlstep2.setVisibility(VISIBLE);
                llstep3.setVisibility(GONE);
                llstep4.setVisibility(GONE);
                llStep.setBackgroundResource(R.mipmap.dingdan_bg2);
                tvStep2.setTextColor(controller.getResources().getColor(R.color.white));
                tvStep3.setTextColor(controller.getResources().getColor(R.color.textBlack));
                tvStep4.setTextColor(controller.getResources().getColor(R.color.textBlack));

                stepType = 1;

            }
        });
        tvStep3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llstep1.setVisibility(GONE);
                rlstep2.setVisibility(GONE);
                llstep3.setVisibility(VISIBLE);
                llstep4.setVisibility(GONE);
                llStep.setBackgroundResource(R.mipmap.dingdan_bg3);
                tvStep2.setTextColor(controller.getResources().getColor(R.color.white));
                tvStep3.setTextColor(controller.getResources().getColor(R.color.white));
                tvStep4.setTextColor(controller.getResources().getColor(R.color.textBlack));

                // Recorded so that a later tap on step 1 knows it must restore the first panel.
                stepType = 2;

            }
        });
        tvStep4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llstep1.setVisibility(GONE);
                rlstep2.setVisibility(GONE);
                llstep3.setVisibility(GONE);
                llstep4.setVisibility(VISIBLE);
                llStep.setBackgroundResource(R.mipmap.dingdan_bg4);
                tvStep2.setTextColor(controller.getResources().getColor(R.color.white));
                tvStep3.setTextColor(controller.getResources().getColor(R.color.white));
                tvStep4.setTextColor(controller.getResources().getColor(R.color.white));

                // Step 4 turns every label from 2 to 4 white.
                stepType = 3;

            }
        });
    }

}
