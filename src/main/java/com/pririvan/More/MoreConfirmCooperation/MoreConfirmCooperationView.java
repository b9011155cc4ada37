/*
 * Builds the fee-tier screen from a layout, tracks which of three tiers the user has selected, and
 * shows the fees loaded by setData. The order serial and id come from the launching intent. If no
 * tiers have loaded, confirm asks for them again; otherwise it sends the selected tier's fee
 * through the delegate. After the activity reports success, jumpPayActivity opens the payment
 * screen with that tier's fee and name.
 */
package com.pririvan.More.MoreConfirmCooperation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.PayActivity;
import com.pririvan.model.Config;

import java.util.List;

public class MoreConfirmCooperationView {

    private View view;
    private Activity activity;
    private MoreConfirmCooperationViewDelegate delegate;

    private TextView tvComfirm;

    private ImageView ivQuan1, ivQuan2, ivQuan3;
    private TextView tvNormal, tvUrgent, tvSpeciallyUrgent;
    private LinearLayout llContent1, llContent2, llContent3;

    /**
     * Selected tier: 0 sends the normal fee, 1 urgent, 2 specially urgent, matching rows 1 to 3;
     * starts at 0.
     */
    private int chooseType;
    /**
     * Tier whose fee was last sent by confirm.
     */
    private int confirmedType;
    private String ORDER_SN;
    private long order_id;
    /**
     * Stay 0.0 until setData sees the matching keyword; until then confirm requests the config
     * again instead of sending 0.0.
     */
    private double pay1, pay2, pay3;
    /**
     * Set true once setData matches any one of the three keywords, not all of them.
     */
    private boolean payLoaded;
    /**
     * Tier names from each item's REMARKS, passed on to the payment screen.
     */
    private String name1, name2, name3;

    public MoreConfirmCooperationView(Activity activity) {
        this.activity = activity;
        this.view = View.inflate(this.activity, R.layout.activity_more_confirm_cooperation, null);
        this.ORDER_SN = activity.getIntent().getStringExtra("ORDER_SN");
        // Defaults to the field's current value, 0, when the intent has no order_id; ORDER_SN is
        // null when absent.
        this.order_id = activity.getIntent().getLongExtra("order_id",this.order_id);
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
        ((TextView) topView.findViewById(R.id.tv_title)).setText("确认合作");
        llContent1 = (LinearLayout) view.findViewById(R.id.ll_content1);
        llContent2 = (LinearLayout) view.findViewById(R.id.ll_content2);
        llContent3 = (LinearLayout) view.findViewById(R.id.ll_content3);
        ivQuan1 = (ImageView) view.findViewById(R.id.iv_quan1);
        ivQuan2 = (ImageView) view.findViewById(R.id.iv_quan2);
        ivQuan3 = (ImageView) view.findViewById(R.id.iv_quan3);
        tvNormal = (TextView) view.findViewById(R.id.tv_normal);
        tvUrgent = (TextView) view.findViewById(R.id.tv_urgent);
        tvSpeciallyUrgent = (TextView) view.findViewById(R.id.tv_specially_urgent);
        tvComfirm = (TextView) view.findViewById(R.id.tv_comfirm);

        // Must run after the views above are found, since it attaches listeners to them.
        clickEvent();
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    // Nothing loaded yet: request the tiers and wait for another tap rather than
                    // sending a fee.
                    if (!payLoaded) {
                        getConfig();
                        return;
                    }
                    // Recorded before the request so the later jump uses the tier that was
                    // actually sent.
                    confirmedType = chooseType;
                    if (chooseType == 0) {
                        delegate.vGetupdateClassfyAMT(order_id, pay1);
                    } else if (chooseType == 1) {
                        delegate.vGetupdateClassfyAMT(order_id, pay2);
                    } else if (chooseType == 2) {
                        delegate.vGetupdateClassfyAMT(order_id, pay3);
                    }
                }
            }
        });
    }

    private void clickEvent() {
        // Tier 0 is selected by default; icons are swapped only on taps.
        chooseType = 0;
        llContent1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row already selected does nothing; otherwise quan_a marks the new
                // row and quan the other two.
                if (chooseType != 0) {
                    ivQuan1.setImageResource(R.mipmap.quan_a);
                    ivQuan2.setImageResource(R.mipmap.quan);
                    ivQuan3.setImageResource(R.mipmap.quan);
                    chooseType = 0;
                }
            }
        });
        llContent2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseType != 1) {
                    ivQuan1.setImageResource(R.mipmap.quan);
                    ivQuan2.setImageResource(R.mipmap.quan_a);
                    ivQuan3.setImageResource(R.mipmap.quan);
                    chooseType = 1;
                }
            }
        });
        llContent3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseType != 2) {
                    ivQuan1.setImageResource(R.mipmap.quan);
                    ivQuan2.setImageResource(R.mipmap.quan);
                    ivQuan3.setImageResource(R.mipmap.quan_a);
                    chooseType = 2;
                }
            }
        });
    }

    public View getView() {
        return this.view;
    }

    public void setDelegate(MoreConfirmCooperationViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Always requests config type 0, and does nothing without a delegate.
     */
    public void getConfig() {
        if (delegate != null) {
            delegate.vGetConfig(0);
        }
    }

    /**
     * Matches items by KEYWORD, so a list may set one, two or all three tiers, and a later item
     * with the same keyword overrides an earlier one. For example, KEYVALUE "12.50" under normal
     * shows as 12.50 in the label while pay1 becomes 12.5. A non-numeric KEYVALUE makes
     * Double.parseDouble throw, and a null KEYWORD throws on equals. Tiers missing from the list,
     * or a null list, leave earlier values unchanged.
     */
    public void setData(List<Config> payConfigs) {
        if (payConfigs != null) {
            for (int i = 0; i < payConfigs.size(); i++) {
                if (payConfigs.get(i).getKEYWORD().equals("normal")) {
                    tvNormal.setText("服务费用: " + payConfigs.get(i).getKEYVALUE() + "元/单");
                    pay1 =  Double.parseDouble(payConfigs.get(i).getKEYVALUE());
                    payLoaded = true;
                    name1 = payConfigs.get(i).getREMARKS();
                }
                if (payConfigs.get(i).getKEYWORD().equals("urgent")) {
                    tvUrgent.setText("服务费用: " + payConfigs.get(i).getKEYVALUE() + "元/单");
                    pay2 =  Double.parseDouble(payConfigs.get(i).getKEYVALUE());
                    payLoaded = true;
                    name2 = payConfigs.get(i).getREMARKS();
                }
                if (payConfigs.get(i).getKEYWORD().equals("specially_urgent")) {
                    tvSpeciallyUrgent.setText("服务费用: " + payConfigs.get(i).getKEYVALUE() + "元/单");
                    pay3 =  Double.parseDouble(payConfigs.get(i).getKEYVALUE());
                    payLoaded = true;
                    name3 = payConfigs.get(i).getREMARKS();
                }

            }
        }
    }

    /**
     * Uses the tier recorded when confirm was tapped, so a tier tapped while the update was
     * pending does not change what is sent here.
     */
    public void jumpPayActivity() {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("ORDER_SN", ORDER_SN);
        if (confirmedType == 0) {
            intent.putExtra("PAY", pay1);
            intent.putExtra("NAME", name1);
        } else if (confirmedType == 1) {
            intent.putExtra("PAY", pay2);
            intent.putExtra("NAME", name2);
        } else if (confirmedType == 2) {
            intent.putExtra("PAY", pay3);
            intent.putExtra("NAME", name3);
        }

        // PAY is sent as a double extra and NAME is null if the item had no REMARKS; TYPE is
        // always 2 from this screen.
        intent.putExtra("TYPE", 2);

        activity.startActivityForResult(intent,1);
    }
}
