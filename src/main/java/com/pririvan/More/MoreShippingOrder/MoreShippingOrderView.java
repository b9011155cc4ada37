/*
 * Builds the tariff screen from a layout, fills its text views from a ProductTariff, and offers
 * tap-to-toggle popups that explain two code fields. init binds the views, fills the two
 * code-to-description maps and registers click listeners. setData later writes the fields and,
 * when a code matches a map key, creates the popup window that the matching listener shows or
 * hides. Until setData has built a popup, tapping its field does nothing.
 */
package com.pririvan.More.MoreShippingOrder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.model.ProductTariff;

import java.util.HashMap;
import java.util.Map;

public class MoreShippingOrderView {

    private Activity activity;
    private View view;
    private MoreShippingOrderViewDelegate delegate;
    private TextView tvGoodsCode;
    private TextView tvGoodsName;
    private TextView tvTfGnys;
    private TextView tvTfTjdw1;
    private TextView tvTfTjdw2;
    private TextView tvTfJkZhg;
    private TextView tvTfJkPt;
    private TextView tvTfJkZd;
    private TextView tvTfXh;
    private TextView tvTfCkFd;
    private TextView tvTfCkds;
    private TextView tvTfZz;
    private TextView tvTfZjHg;
    private TextView tvTfZjSj;
    private TextView tvHsName;

    /**
     * Maps a certificate code to its description, used to explain the P_TF_ZJ_HG value. Lookups
     * are exact and case-sensitive, so "c" has an entry but "C" has none.
     */
    private Map<String, String> certificateCodeMap = new HashMap<>();
    /**
     * Maps an inspection code to its description, used to explain the P_TF_ZJ_SJ value.
     */
    private Map<String, String> categoryMap = new HashMap<>();

    /**
     * Popup for the certificate code. It stays null until setData finds a description, and the
     * click listener checks that null.
     */
    private View popView1;
    private PopupWindow popWin1;
    /**
     * Popup for the inspection code, built the same way from categoryMap.
     */
    private View popView2;
    private PopupWindow popWin2;

    public MoreShippingOrderView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent. The activity attaches the returned root through setContentView.
        view = View.inflate(activity, R.layout.activity_more_shipping_order, null);
        init();
    }

    /**
     * Must run before setData, because setData writes into the views bound here and reads the maps
     * filled here.
     */
    private void init() {
        View topView = view.findViewById(R.id.head_top);
        // The back control in the header closes the activity.
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
        // The header title is a fixed string, not taken from the tariff data.
        tvTitle.setText("出号");
        tvGoodsCode = (TextView) view.findViewById(R.id.tv_goods_code);
        tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        tvTfGnys = (TextView) view.findViewById(R.id.tv_tf_gnys);
        tvTfTjdw1 = (TextView) view.findViewById(R.id.tv_tf_tjdw1);
        tvTfTjdw2 = (TextView) view.findViewById(R.id.tv_tf_tjdw2);
        tvTfJkZhg = (TextView) view.findViewById(R.id.tv_tf_jk_zhg);
        tvTfJkPt = (TextView) view.findViewById(R.id.tv_tf_jk_pt);
        tvTfJkZd = (TextView) view.findViewById(R.id.tv_tf_jk_zd);
        tvTfXh = (TextView) view.findViewById(R.id.tv_tf_xh);
        tvTfCkFd = (TextView) view.findViewById(R.id.tv_tf_ck_fd);
        tvTfCkds = (TextView) view.findViewById(R.id.tv_tf_ckds);
        tvTfZz = (TextView) view.findViewById(R.id.tv_tf_zz);
        tvTfZjHg = (TextView) view.findViewById(R.id.tv_tf_zj_hg);
        tvTfZjSj = (TextView) view.findViewById(R.id.tv_tf_zj_sj);
        tvHsName = (TextView) view.findViewById(R.id.tv_hs_name);

        // The maps are filled before any listener or setData call can look codes up in them.
        initMap();

        // Toggles the certificate popup. While popWin1 is still null, a tap is ignored.
        tvTfZjHg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWin1 != null) {
                    if (popWin1.isShowing()) {
                        popWin1.dismiss();
                    } else {
                        // Shows the popup below the text view, moved up 10 pixels so it sits close
                        // to the field.
                        popWin1.showAsDropDown(tvTfZjHg, 0, -10);

                    }
                }
            }
        });
        // Same toggle for the inspection popup.
        tvTfZjSj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popWin2 != null) {
                    if (popWin2.isShowing()) {
                        popWin2.dismiss();
                    } else {
                        // Also shifted 80 pixels left relative to the field.
                        popWin2.showAsDropDown(tvTfZjSj, -80, -10);

                    }
                }
            }
        });

    }

    /**
     * Returns the same root on every call; the activity uses it once as its content view.
     */
    public View getView() {
        return view;
    }

    public void setDelegate(MoreShippingOrderViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A null tariff leaves the screen unchanged. Each null plain field keeps whatever text its
     * view already shows. The two code fields instead show the placeholder "无" when null.
     */
    public void setData(ProductTariff productTariff) {
        if (productTariff != null) {
            // Fields are written only when non-null, so a later call with a partial tariff keeps
            // the earlier values.
            if (productTariff.getGOODS_CODE() != null) {
                tvGoodsCode.setText(productTariff.getGOODS_CODE());
            }
            if (productTariff.getGOODS_NAME() != null) {
                tvGoodsName.setText(productTariff.getGOODS_NAME());
            }
            if (productTariff.getP_TF_GNYS() != null) {
                tvTfGnys.setText(productTariff.getP_TF_GNYS());
            }
            if (productTariff.getP_TF_TJDW1() != null) {
                tvTfTjdw1.setText(productTariff.getP_TF_TJDW1());
            }
            if (productTariff.getP_TF_TJDW2() != null) {
                tvTfTjdw2.setText(productTariff.getP_TF_TJDW2());
            }
            if (productTariff.getP_TF_JK_ZHG() != null) {
                tvTfJkZhg.setText(productTariff.getP_TF_JK_ZHG());
            }
            if (productTariff.getP_TF_JK_PT() != null) {
                tvTfJkPt.setText(productTariff.getP_TF_JK_PT());
            }
            if (productTariff.getP_TF_JK_ZD() != null) {
                tvTfJkZd.setText(productTariff.getP_TF_JK_ZD());
            }
            if (productTariff.getP_TF_XH() != null) {
                tvTfXh.setText(productTariff.getP_TF_XH());
            }
            if (productTariff.getP_TF_CK_FD() != null) {
                tvTfCkFd.setText(productTariff.getP_TF_CK_FD());
            }
            if (productTariff.getP_TF_CKDS() != null) {
                tvTfCkds.setText(productTariff.getP_TF_CKDS());
            }
            if (productTariff.getP_TF_ZZ() != null) {
                tvTfZz.setText(productTariff.getP_TF_ZZ());
            }
            if (productTariff.getP_TF_ZJ_HG() != null) {
                tvTfZjHg.setText(productTariff.getP_TF_ZJ_HG());
                // Example: the value "A" finds an entry and gets a popup with that description. A
                // multi-character value such as "AB" matches no key, so no new popup is built.
                String desc = certificateCodeMap.get(productTariff.getP_TF_ZJ_HG());
                if (desc != null) {
                    popView1 = createPop(desc);
                    // Wrap-content sizing lets the popup fit the description text.
                    popWin1 = new PopupWindow(popView1,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Not focusable, so touches outside the popup still reach the activity. A
                    // second tap on the text view then runs the listener, which dismisses the
                    // popup.
                    popWin1.setFocusable(false);

                }
            } else {
                tvTfZjHg.setText("无");
            }
            if (productTariff.getP_TF_ZJ_SJ() != null) {
                tvTfZjSj.setText(productTariff.getP_TF_ZJ_SJ());
                // The inspection code is looked up in categoryMap in the same exact,
                // case-sensitive way.
                String desc = categoryMap.get(productTariff.getP_TF_ZJ_SJ());
                if (desc != null) {
                    popView2 = createPop(desc);
                    popWin2 = new PopupWindow(popView2,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    popWin2.setFocusable(false);

                }
            } else {
                tvTfZjSj.setText("无");
            }
            if (productTariff.getHS_NAME() != null) {
                tvHsName.setText(productTariff.getHS_NAME());
            }

        }

    }

    /**
     * Inflates a fresh item_pop8 view on each call, holding only the description text. A
     * PopupWindow takes it as its content.
     */
    private View createPop(final String desc) {
        View view = View.inflate(activity, R.layout.item_pop8, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setText(desc);
        return view;
    }

    /**
     * Fixed lookup tables with single-character keys. A code with no entry shows its raw value and
     * gets no popup.
     */
    private void initMap() {
        certificateCodeMap.put("1", "进口许可证");
        certificateCodeMap.put("2", "两用物项和技术进口许可证");
        certificateCodeMap.put("3", "两用物项和技术出口许可证");
        certificateCodeMap.put("4", "出口许可证");
        certificateCodeMap.put("5", "纺织品临时出口许可证");
        certificateCodeMap.put("6", "旧机电产品禁止进口");
        certificateCodeMap.put("7", "自动进口许可证");
        certificateCodeMap.put("8", "禁止出口商品");
        certificateCodeMap.put("9", "禁止进口商品");
        certificateCodeMap.put("A", "入境货物通关单");
        certificateCodeMap.put("B", "出境货物通关单");
        certificateCodeMap.put("D", "出/入境货物通关单（毛坯钻石用）");
        certificateCodeMap.put("E", "濒危物种允许出口证明书");
        certificateCodeMap.put("F", "濒危物种允许进口证明书");
        certificateCodeMap.put("G", "两用物项和技术出口许可证(定向)");
        certificateCodeMap.put("H", "港澳OPA纺织品证明");
        certificateCodeMap.put("I", "精神药物进(出)口准许证");
        certificateCodeMap.put("J", "黄金及其制品进出口准许证或批件");
        certificateCodeMap.put("K", "深加工结转申请表");
        certificateCodeMap.put("L", "药品进出口准许证");
        certificateCodeMap.put("M", "密码产品和设备进口许可证");
        certificateCodeMap.put("O", "自动进口许可证(新旧机电产品)");
        certificateCodeMap.put("P", "固体废物进口许可证");
        certificateCodeMap.put("Q", "进口药品通关单");
        certificateCodeMap.put("R", "进口兽药通关单");
        certificateCodeMap.put("S", "进出口农药登记证明");
        certificateCodeMap.put("T", "银行调运现钞进出境许可证");
        certificateCodeMap.put("U", "合法捕捞产品通关证明");
        certificateCodeMap.put("W", "麻醉药品进出口准许证");
        certificateCodeMap.put("X", "有毒化学品环境管理放行通知单");
        certificateCodeMap.put("Y", "原产地证明");
        certificateCodeMap.put("Z", "音像制品进口批准单或节目提取单");
        certificateCodeMap.put("c", "内销征税联系单");
        certificateCodeMap.put("e", "关税配额外优惠税率进口棉花配额证");
        certificateCodeMap.put("h", "核增核扣表");
        certificateCodeMap.put("q", "国别关税配额证明");
        certificateCodeMap.put("r", "预归类标志");
        certificateCodeMap.put("s", "适用ITA税率的商品用途认定证明");
        certificateCodeMap.put("t", "关税配额证明");
        certificateCodeMap.put("v", "自动进口许可证(加工贸易)");
        certificateCodeMap.put("x", "出口许可证(加工贸易)");
        certificateCodeMap.put("y", "出口许可证(边境小额贸易)");

        // Inspection categories, keyed by single upper-case letters.
        categoryMap.put("L", "民用商品入境验证");
        categoryMap.put("M", "进口商品检验");
        categoryMap.put("N", "出口商品检验");
        categoryMap.put("P", "进境动植物、动植物产品检疫");
        categoryMap.put("Q", "出境动植物、动植物产品检疫");
        categoryMap.put("R", "进口食品卫生监督检验");
        categoryMap.put("S", "出口食品卫生监督检验");
        categoryMap.put("V", "进境卫生检疫");
        categoryMap.put("W", "出境卫生检疫+");
        categoryMap.put("L", "强制性产品认证");
    }
}
