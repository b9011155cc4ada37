/*
 * Screen that shows the notes for one heading code, taken from the "p_code" intent extra. On
 * resume it shows the loading dialog and asks QueryTaxDescModel for the notes. As the model's
 * delegate, it renders the returned HTML or toasts the error. The code is cleared after a success,
 * so later resumes don't reload. A failure leaves the code set, so the next resume tries again.
 */
package com.pririvan.Query.QueryTaxDesc;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;

/******************************************************************
 品目注释
 ******************************************************************/
public class QueryTaxDescActivity extends BaseActivity implements QueryTaxDescModelDelegate {

    private QueryTaxDescView mView;

    private QueryTaxDescModel mModel;

    private String p_code; //品目编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView=new QueryTaxDescView(QueryTaxDescActivity.this);

        mModel=new QueryTaxDescModel();
        mModel.setDelegate(QueryTaxDescActivity.this);

        setContentView(mView.getView());

        // Without the extra, p_code stays null and nothing is loaded.
        p_code=getIntent().getStringExtra("p_code");
    }

    @Override
    protected void onResume() {
        if (p_code!=null){
            mView.showLoading();
            mModel.getProductDesc(p_code);
        }
        super.onResume();
    }

    /**
     * 成功返回的结果  QueryTaxDescModelDelegate
     * @param html
     */
    @Override
    public void mSuccess(String html) {
        p_code=null;
        mView.dismissLoading();
        mView.setData(html);
    }

    /**
     * 错误信息的返回  QueryTaxDescModelDelegate
     * @param msg
     */
    @Override
    public void mError(String msg) {
        mView.dismissLoading();
        // A null or empty message just closes the dialog.
        if (msg!=null&&!msg.equals("")){
            Toast.makeText(QueryTaxDescActivity.this,msg,Toast.LENGTH_SHORT).show();
        }
    }
}
