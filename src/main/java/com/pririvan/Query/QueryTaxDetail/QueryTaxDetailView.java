/*
 * Detail screen content: setup inflates the layout into this view, wires the header back button to
 * close the activity, binds the text fields, and creates a loading dialog and a tip dialog. The
 * activity drives it by calling showLoading before a request, then dismissLoading and setData when
 * the model replies. setData copies each non-null string from a SearchResult into its text field.
 * Four description views get no data and instead open the shared tip dialog with an index from 0
 * to 3.
 */
package com.pririvan.Query.QueryTaxDetail;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.TaxDetailTipDIalog;
import com.pririvan.model.SearchResult;

/**
 * 相关Model请参考 {@link QueryTaxDetailModel}及其{@link QueryTaxDetailModelDelegate}
 * 相关View请参考 {@link QueryTaxDetailView}及其{@link QueryTaxDetailViewDelegate}
 */
public class QueryTaxDetailView extends ViewBase {
    /**
     * Assigned once by the activity through setModel, after construction.
     */
    private QueryTaxDetailModel model;

    /**
     * Set by the activity in onCreate; its interface declares no methods.
     */
    public QueryTaxDetailViewDelegate delegate_rc;

    /**
     * Each text field below is bound in setup to the layout view whose id has the same name, and
     * stays null until setup runs; setData fills tv_code through tv_eng_desc, one field per
     * SearchResult getter.
     */
    private TextView tv_code;
    private TextView tv_name;
    private TextView tv_jk_zhg;
    private TextView tv_jk_zd;
    private TextView tv_jk_pt;
    private TextView tv_ck_fd;
    private TextView tv_ck_zd;
    private TextView tv_zz;
    private TextView tv_xh;
    private TextView tv_ckds;
    private TextView tv_tjdw1;
    private TextView tv_tjdw2;
    private TextView tv_zj_hg;
    private TextView tv_zj_sj;
    private TextView tv_qt_dm;
    private TextView tv_qt_ytwg;
    private TextView tv_qt_zl;
    private TextView tv_qt_bjst;
    private TextView tv_qt_bd;
    private TextView tv_qt_gsdl;
    private TextView tv_qt_bl;
    private TextView tv_qt_xxl;
    private TextView tv_qt_rs;
    private TextView tv_qt_xjp;
    private TextView tv_qt_hg;
    private TextView tv_qt_adly;
    private TextView tv_qt_xg;
    private TextView tv_qt_om;
    private TextView tv_qt_tw;
    private TextView tv_dm_lg;
    private TextView tv_dm_mjl;
    private TextView tv_dm_24g;
    private TextView tv_dm_3g;
    private TextView tv_gnys;
    private TextView tv_gnys_dz;
    private TextView tv_desc;
    private TextView tv_eng_desc;
    /**
     * tv_dm_desc, tv_yatai_desc, tv_33_guo and tv_6_guo receive no data; setup makes each one open
     * the tip dialog when tapped.
     */
    private TextView tv_dm_desc;
    private TextView tv_yatai_desc;
    /**
     * Built in setup with the activity and this view; until then it is null and showLoading and
     * dismissLoading do nothing.
     */
    private FirstLoadingDialog loadingDialog;
    private TextView tv_33_guo;
    private TextView tv_6_guo;
    /**
     * A single tip dialog instance is reused by all four tap targets, each passing its own index.
     */
    private TaxDetailTipDIalog tipDIalog;


    /**
     * Only forwards the activity to ViewBase; setup later uses the inherited controller as the
     * Context for inflation and dialogs and as the activity to finish.
     */
    public QueryTaxDetailView(BaseActivity controller) {
        super(controller);
    }

    /**
     * Must run before setData, which calls setText on fields assigned only here.
     */
    @Override
    public void setup() {
        // Passing this as the root attaches the inflated layout as children, so every findViewById
        // below searches it; inflation has to come first.
        View.inflate(controller,R.layout.activity_query_tax_detail,this);

        // The back control lives inside the head_top header, so it is looked up within that view;
        // clicking it finishes the activity.
        findViewById(R.id.head_top).findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.finish();
            }
        });

        ((TextView)findViewById(R.id.tv_title)).setText("税则明细");
        // Each id must exist in the layout as a TextView, since setData calls setText on every
        // field bound here without checking it for null.
        tv_code=(TextView) findViewById(R.id.tv_code);
        tv_name=(TextView) findViewById(R.id.tv_name);
        tv_jk_zhg=(TextView) findViewById(R.id.tv_jk_zhg);
        tv_jk_zd=(TextView) findViewById(R.id.tv_jk_zd);
        tv_jk_pt=(TextView) findViewById(R.id.tv_jk_pt);
        tv_ck_fd=(TextView) findViewById(R.id.tv_ck_fd);
        tv_ck_zd=(TextView) findViewById(R.id.tv_ck_zd);
        tv_zz=(TextView) findViewById(R.id.tv_zz);
        tv_xh=(TextView) findViewById(R.id.tv_xh);
        tv_ckds=(TextView) findViewById(R.id.tv_ckds);
        tv_tjdw1=(TextView) findViewById(R.id.tv_tjdw1);
        tv_tjdw2=(TextView) findViewById(R.id.tv_tjdw2);
        tv_zj_hg=(TextView) findViewById(R.id.tv_zj_hg);
        tv_zj_sj=(TextView) findViewById(R.id.tv_zj_sj);
        tv_qt_dm=(TextView) findViewById(R.id.tv_qt_dm);
        tv_qt_ytwg=(TextView) findViewById(R.id.tv_qt_ytwg);
        tv_qt_zl=(TextView) findViewById(R.id.tv_qt_zl);
        tv_qt_bjst=(TextView) findViewById(R.id.tv_qt_bjst);
        tv_qt_bd=(TextView) findViewById(R.id.tv_qt_bd);
        tv_qt_gsdl=(TextView) findViewById(R.id.tv_qt_gsdl);
        tv_qt_bl=(TextView) findViewById(R.id.tv_qt_bl);
        tv_qt_xxl=(TextView) findViewById(R.id.tv_qt_xxl);
        tv_qt_rs=(TextView) findViewById(R.id.tv_qt_rs);
        tv_qt_xjp=(TextView) findViewById(R.id.tv_qt_xjp);
        tv_qt_hg=(TextView) findViewById(R.id.tv_qt_hg);
        tv_qt_adly=(TextView) findViewById(R.id.tv_qt_adly);
        tv_qt_xg=(TextView) findViewById(R.id.tv_qt_xg);
        tv_qt_om=(TextView) findViewById(R.id.tv_qt_om);
        tv_qt_tw=(TextView) findViewById(R.id.tv_qt_tw);
        tv_dm_lg=(TextView) findViewById(R.id.tv_dm_lg);
        tv_dm_mjl=(TextView) findViewById(R.id.tv_dm_mjl);
        tv_dm_24g=(TextView) findViewById(R.id.tv_dm_24g);
        tv_dm_3g=(TextView) findViewById(R.id.tv_dm_3g);
        tv_gnys=(TextView) findViewById(R.id.tv_gnys);
        tv_gnys_dz=(TextView) findViewById(R.id.tv_gnys_dz);
        tv_desc=(TextView) findViewById(R.id.tv_desc);
        tv_eng_desc=(TextView) findViewById(R.id.tv_eng_desc);
        tv_dm_desc = (TextView) findViewById(R.id.tv_dm_desc);
        tv_yatai_desc = (TextView) findViewById(R.id.tv_yatai_desc);
        tv_33_guo = (TextView) findViewById(R.id.tv_33_guo);
        tv_6_guo = (TextView) findViewById(R.id.tv_6_guo);
        // Both dialogs are created after inflation and held for the life of this view, so repeated
        // shows reuse the same instances.
        tipDIalog = new TaxDetailTipDIalog(controller);
        loadingDialog = new FirstLoadingDialog(controller,this);

        // Tap-to-index mapping: tv_6_guo 0, tv_33_guo 1, tv_dm_desc 2, tv_yatai_desc 3; the index
        // is the only thing that differs between the four handlers.
        tv_dm_desc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDIalog.show(2);
            }
        });
        tv_yatai_desc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDIalog.show(3);
            }
        });
        tv_33_guo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDIalog.show(1);
            }
        });
        tv_6_guo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDIalog.show(0);
            }
        });
    }

    /**
     * Only stores the reference; nothing is loaded or displayed here.
     */
    public void setModel(QueryTaxDetailModel cmodel){
        model = cmodel;
    }

    /**
     * A null result changes nothing. Each field is written only when its getter returns non-null,
     * so a null value keeps whatever the view already shows, either the layout default or an
     * earlier result's text. An empty string is non-null and clears the field. Example: if
     * getP_TF_ZZ returns null and getP_CODE returns a value, tv_code is updated and tv_zz is left
     * as it was.
     */
    public void setData(SearchResult searchResult){
        if (searchResult!=null){
            if(searchResult.getP_CODE()!=null){
                tv_code.setText(searchResult.getP_CODE());
            }
            if(searchResult.getHS_NAME()!=null){
                tv_name.setText(searchResult.getHS_NAME());
            }
            // The checks are independent, so their order does not matter and one null field never
            // stops the rest.
            if(searchResult.getP_TF_JK_ZHG()!=null){
                tv_jk_zhg.setText(searchResult.getP_TF_JK_ZHG());
            }
            if(searchResult.getP_TF_JK_ZD()!=null){
                tv_jk_zd.setText(searchResult.getP_TF_JK_ZD());
            }
            if(searchResult.getP_TF_JK_PT()!=null){
                tv_jk_pt.setText(searchResult.getP_TF_JK_PT());
            }
            if(searchResult.getP_TF_CK_FD()!=null){
                tv_ck_fd.setText(searchResult.getP_TF_CK_FD());
            }
            if(searchResult.getP_TF_CK_ZD()!=null){
                tv_ck_zd.setText(searchResult.getP_TF_CK_ZD());
            }
            if(searchResult.getP_TF_ZZ()!=null){
                tv_zz.setText(searchResult.getP_TF_ZZ());
            }
            if(searchResult.getP_TF_XH()!=null){
                tv_xh.setText(searchResult.getP_TF_XH());
            }
            if(searchResult.getP_TF_CKDS()!=null){
                tv_ckds.setText(searchResult.getP_TF_CKDS());
            }
            if(searchResult.getP_TF_TJDW1()!=null){
                tv_tjdw1.setText(searchResult.getP_TF_TJDW1());
            }
            if(searchResult.getP_TF_TJDW2()!=null){
                tv_tjdw2.setText(searchResult.getP_TF_TJDW2());
            }
            if(searchResult.getP_TF_ZJ_HG()!=null){
                tv_zj_hg.setText(searchResult.getP_TF_ZJ_HG());
            }
            if(searchResult.getP_TF_ZJ_SJ()!=null){
                tv_zj_sj.setText(searchResult.getP_TF_ZJ_SJ());
            }
            // The QT group maps one getter per field, from P_TF_QT_DM through P_TF_QT_TW.
            if(searchResult.getP_TF_QT_DM()!=null){
                tv_qt_dm.setText(searchResult.getP_TF_QT_DM());
            }
            if(searchResult.getP_TF_QT_YTWG()!=null){
                tv_qt_ytwg.setText(searchResult.getP_TF_QT_YTWG());
            }
            if(searchResult.getP_TF_QT_ZL()!=null){
                tv_qt_zl.setText(searchResult.getP_TF_QT_ZL());
            }
            if(searchResult.getP_TF_QT_BJST()!=null){
                tv_qt_bjst.setText(searchResult.getP_TF_QT_BJST());
            }
            if(searchResult.getP_TF_QT_BD()!=null){
                tv_qt_bd.setText(searchResult.getP_TF_QT_BD());
            }
            if(searchResult.getP_TF_QT_GSDL()!=null){
                tv_qt_gsdl.setText(searchResult.getP_TF_QT_GSDL());
            }
            if(searchResult.getP_TF_QT_BL()!=null){
                tv_qt_bl.setText(searchResult.getP_TF_QT_BL());
            }
            if(searchResult.getP_TF_QT_XXL()!=null){
                tv_qt_xxl.setText(searchResult.getP_TF_QT_XXL());
            }
            if(searchResult.getP_TF_QT_RS()!=null){
                tv_qt_rs.setText(searchResult.getP_TF_QT_RS());
            }
            if(searchResult.getP_TF_QT_XJP()!=null){
                tv_qt_xjp.setText(searchResult.getP_TF_QT_XJP());
            }
            if(searchResult.getP_TF_QT_HG()!=null){
                tv_qt_hg.setText(searchResult.getP_TF_QT_HG());
            }
            if(searchResult.getP_TF_QT_ADLY()!=null){
                tv_qt_adly.setText(searchResult.getP_TF_QT_ADLY());
            }
            if(searchResult.getP_TF_QT_XG()!=null){
                tv_qt_xg.setText(searchResult.getP_TF_QT_XG());
            }
            if(searchResult.getP_TF_QT_OM()!=null){
                tv_qt_om.setText(searchResult.getP_TF_QT_OM());
            }
            if(searchResult.getP_TF_QT_TW()!=null){
                tv_qt_tw.setText(searchResult.getP_TF_QT_TW());
            }
            // The DM group maps to tv_dm_lg, tv_dm_mjl, tv_dm_24g and tv_dm_3g; tv_dm_desc is not
            // among them.
            if(searchResult.getP_TF_DM_LG()!=null){
                tv_dm_lg.setText(searchResult.getP_TF_DM_LG());
            }
            if(searchResult.getP_TF_DM_MJL()!=null){
                tv_dm_mjl.setText(searchResult.getP_TF_DM_MJL());
            }
            if(searchResult.getP_TF_DM_24G()!=null){
                tv_dm_24g.setText(searchResult.getP_TF_DM_24G());
            }
            if(searchResult.getP_TF_DM_3G()!=null){
                tv_dm_3g.setText(searchResult.getP_TF_DM_3G());
            }
            if(searchResult.getP_TF_GNYS()!=null){
                tv_gnys.setText(searchResult.getP_TF_GNYS());
            }
            if(searchResult.getP_TF_GNYS_DZ()!=null){
                tv_gnys_dz.setText(searchResult.getP_TF_GNYS_DZ());
            }
            // The two description strings close the method; tv_yatai_desc, tv_33_guo and tv_6_guo
            // are likewise never written here.
            if(searchResult.getP_TF_DESC()!=null){
                tv_desc.setText(searchResult.getP_TF_DESC());
            }
            if(searchResult.getP_TF_ENG_DESC()!=null){
                tv_eng_desc.setText(searchResult.getP_TF_ENG_DESC());
            }
        }
    }

    /**
     * The activity calls this before each fetch; the guard makes a call before setup a no-op.
     */
    public void showLoading(){
        if (loadingDialog != null){
            loadingDialog.show();
        }
    }

    /**
     * Called on both the success and error paths, so the dialog closes however the request ends.
     */
    public void dismissLoading(){
        if (loadingDialog!= null){
            loadingDialog.dismiss();
        }
    }

}
