/*
 * Builds the tax calculator screen with an import half and an export half, each with its own price
 * field, tax number field and search button. A search click checks the inputs, records in
 * searchMode which half asked, clears that half's previous result and calls the delegate. When
 * rates arrive, setData fills only the half named by searchMode, using the price text captured at
 * click time. Both halves share one loading dialog and one rate lookup path.
 */
package com.pririvan.More.MoreCount;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.TaxRate;
import com.pririvan.tools.T;
import com.pririvan.util.UIutils;

public class MoreCountView {
    private MoreCountViewDelegate delegate;
    private View view;
    private Activity activity;
    private EditText etCif,etImportTaxNum,etExportTax,etExportTaxNum;
    private TextView tvImportTax,tvTariff,tvAddedValueTax,tvExcise,tvExportTax,tvDrawbackTax;
    private ImageView ivImportSearch, ivExportSearch;
    private RelativeLayout rootView;
    private FirstLoadingDialog loadingDialog;
    /**
     * Input texts captured at the last search click. setData parses CIF and taxPrice from these,
     * not from the fields, so edits made after a click do not change that result.
     */
    private String CIF,importTaxNum,exportTaxNum,taxPrice;
    private String triffTax;
    /**
     * 0 means the reply belongs to the import half and 1 to the export half. It is set on each
     * click, so a reply is applied to whichever half was clicked last.
     */
    private int searchMode = 0;
    /**
     * -1 marks no value yet. Each search click resets its own field so that a rate from an earlier
     * search is not reused.
     */
    private double importTariffTax = -1,exportTax=-1;
    public MoreCountView(Activity activity){
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_more_count,null);
        init();
    }

    private void init(){
        View topView = view.findViewById(R.id.head_top);
        TextView title = (TextView) topView.findViewById(R.id.tv_title);
        View rlReturn = topView.findViewById(R.id.rl_return);
        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        title.setText("税费计算");
        etCif = (EditText) view.findViewById(R.id.et_cif);
        etImportTaxNum = (EditText) view.findViewById(R.id.et_import_tax_num);
        etExportTax = (EditText) view.findViewById(R.id.et_export_tax);
        etExportTaxNum = (EditText) view.findViewById(R.id.et_export_tax_num);
        tvImportTax = (TextView) view.findViewById(R.id.tv_import_tax);
        tvTariff = (TextView) view.findViewById(R.id.tv_tariff);
        tvAddedValueTax = (TextView) view.findViewById(R.id.tv_added_value_tax);
        tvExcise = (TextView) view.findViewById(R.id.tv_excise);
        tvExportTax = (TextView) view.findViewById(R.id.tv_export_tax);
        tvDrawbackTax = (TextView) view.findViewById(R.id.tv_drawback_tax);
        ivImportSearch = (ImageView) view.findViewById(R.id.iv_import_search);
        ivExportSearch = (ImageView) view.findViewById(R.id.iv_export_search);
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        loadingDialog = new FirstLoadingDialog(activity,rootView);
        ivImportSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CIF = etCif.getText().toString().trim();
                // An empty price stops here with a toast; the tax number is checked only after a
                // price is given.
                if (CIF != null && !CIF.equals("")){
                    importTaxNum = etImportTaxNum.getText().toString().trim();
                    if (judgeETContent(importTaxNum)){
                        searchMode = 0;
                        importTariffTax = -1;
                        delegate.vSearch(importTaxNum);
                    }
                }else{
                    Toast.makeText(activity,"请输入商品的CIF价",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivExportSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taxPrice = etExportTax.getText().toString().trim();
                if (taxPrice != null && !taxPrice.equals("")){
                    exportTaxNum = etExportTaxNum.getText().toString().trim();
                    if (judgeETContent(exportTaxNum)){
                        searchMode = 1;
                        exportTax = -1;
                        delegate.vSearch(exportTaxNum);
                    }
                }else{
                    Toast.makeText(activity,"请输入增值税发票价格",Toast.LENGTH_SHORT).show();
                }
            }
        });
        UIutils.LimitWordNum(etImportTaxNum,11);
        UIutils.LimitWordNum(etExportTaxNum,11);
    }

    public void setData(TaxRate taxRate){
        if (taxRate != null){
            // If all five rate fields are null, the product is treated as having no data and
            // neither half is updated.
            if (taxRate.getP_TF_ZZ() == null && taxRate.getP_TF_XH() == null &&
                    taxRate.getP_TF_JK_ZD() == null && taxRate.getP_TF_JK_ZHG() == null && taxRate.getP_TF_CKDS() == null){
                Toast.makeText(activity,"暂时查无该商品相关信息",Toast.LENGTH_SHORT).show();
            }else{
                if (searchMode == 0){
                    StringBuffer stringBuffer = new StringBuffer();
                    // The tariff rate comes from P_TF_JK_ZD when present, otherwise from
                    // P_TF_JK_ZHG. If neither is present, triffTax is null and importTariffTax
                    // keeps the -1 set at click time.
                    if (taxRate.getP_TF_JK_ZD() != null){
                        triffTax = taxRate.getP_TF_JK_ZD();
                        stringBuffer.append("关税税率:"+Double.valueOf(taxRate.getP_TF_JK_ZD())+"%");
                    }else if (taxRate.getP_TF_JK_ZHG() != null){
                        triffTax = taxRate.getP_TF_JK_ZHG();
                        stringBuffer.append("关税税率:"+Double.valueOf(taxRate.getP_TF_JK_ZHG())+"%");
                    }else{
                        triffTax = null;
                        stringBuffer.append("关税税率:  ;");
                    }

                    if (taxRate.getP_TF_ZZ() != null){
                        stringBuffer.append(";增值税率:"+Double.valueOf(taxRate.getP_TF_ZZ())+"%");
                    }else{
                        stringBuffer.append(";增值税率:  ");
                    }

                    if (taxRate.getP_TF_XH() != null){
                        stringBuffer.append(";消费税税率:"+Double.valueOf(taxRate.getP_TF_XH())+"%;");
                    }else{
                        stringBuffer.append(";消费税税率:  ;");
                    }
                    tvImportTax.setText(stringBuffer.toString());

                    if (triffTax != null){
                        // Tariff is CIF times the rate in percent: CIF 1000 with rate 10 gives 100
                        // before formatting.
                        importTariffTax = (Double.valueOf(CIF))*Double.valueOf(triffTax)/100;
                        tvTariff.setText(UIutils.formatDouble2(importTariffTax));
                    }else{
                        tvTariff.setText(" 数据不全，暂无法计算");
                    }

                    // Needs the tariff. VAT is (CIF + tariff) times the VAT rate in percent, so
                    // 1000, 100 and 13 give 143 before formatting.
                    if (importTariffTax != -1 && taxRate.getP_TF_ZZ() != null){
                        double importAddadValueTax = (Double.valueOf(CIF)+importTariffTax)*Double.valueOf(taxRate.getP_TF_ZZ())/100;
                        tvAddedValueTax.setText(UIutils.formatDouble2(importAddadValueTax));
                    }else{
                        tvAddedValueTax.setText(" 数据不全，暂无法计算");
                    }

                    // Excise is (CIF + tariff) / (1 - rate/100) times rate/100: with 1100 and rate
                    // 10 that is 1100 / 0.9 * 0.1, about 122.22 before formatting.
                    if (importTariffTax != -1 && taxRate.getP_TF_XH() != null){
                        double importXH = ((Double.valueOf(CIF)+importTariffTax)/(1 - Double.valueOf(taxRate.getP_TF_XH())/100))*Double.valueOf(taxRate.getP_TF_XH())/100;
                        String importExcise = UIutils.formatDouble2(importXH);
                        tvExcise.setText(importExcise);
                    }else{
                        tvExcise.setText(" 数据不全，暂无法计算");
                    }
                }else if (searchMode == 1){
                    // If P_TF_CKDS is null, exportTax stays at the -1 set by the click; the rate
                    // line keeps its old text and the refund shows as incomplete.
                    if (taxRate.getP_TF_CKDS() != null){
                        exportTax = Double.valueOf(taxRate.getP_TF_CKDS());
                        tvExportTax.setText("出口退税率:"+String.valueOf(exportTax)+"%");
                    }
                    if (exportTax != -1){
                        // Refund is invoice price times the rate in percent, divided by 1.17,
                        // shown unformatted: price 117 with rate 13 gives about 13.
                        tvDrawbackTax.setText(String.valueOf(Double.valueOf(taxPrice)*exportTax/100/1.17));
                    }else{
                        tvDrawbackTax.setText(" 数据不全，暂无法计算");
                    }
                }
            }
        }
    }

    /**
     * Accepts a tax number by length alone. With a dot, lengths 9 and 11 or more pass, as in
     * 1234.5678 with 9 characters. Without a dot, lengths 8, 10 and 12 or more pass. A rejected
     * number shows a toast and returns false.
     */
    private boolean judgeETContent(String etContent){
        boolean valid = false;
        if (etContent != null && !etContent.equals("")){
            if (etContent.contains(".")){
                if (etContent.length() < 9 || etContent.length() == 10){
                    T.ShortToast("税号为9位或11位");
                }else{
                    valid = true;
                }
            }else{
                if (etContent.length() < 8 || etContent.length() == 9 || etContent.length() == 11){
                    T.ShortToast("税号为8位或10位");
                }else{
                    valid = true;
                }
            }
        }else{
            T.ShortToast("请输入商品的税号");
        }
        return valid;
    }

    /**
     * The activity shows this before each search and dismisses it on either callback.
     */
    public void showLoading(){
        if (loadingDialog != null){
            loadingDialog.show();
        }
    }

    public void dismissLoding(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    public View getView() {
        return view;
    }

    public void setDelegate(MoreCountViewDelegate delegate) {
        this.delegate = delegate;
    }
}
