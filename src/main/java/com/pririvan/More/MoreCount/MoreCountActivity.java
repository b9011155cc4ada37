/*
 * Hosts the tax calculation screen and sets itself as the delegate of both the view and the model.
 * A search from the view shows the loading dialog and asks the model for the product's rates.
 * Either outcome dismisses the dialog. A result then goes to the view, and a non-empty error
 * message becomes a short toast.
 */
package com.pririvan.More.MoreCount;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.TaxRate;

public class MoreCountActivity extends BaseActivity implements MoreCountViewDelegate,MoreCountModelDelegate {
    private MoreCountModel mModel;
    private MoreCountView mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreCountView(this);
        mView.setDelegate(this);
        mModel = new MoreCountModel();
        mModel.setDelegate(this);
        setContentView(mView.getView());
    }

    @Override
    public void mSuccess(TaxRate taxRate) {
        mView.dismissLoding();
        mView.setData(taxRate);
    }

    @Override
    public void mError(String msg) {
        mView.dismissLoding();
        if (msg != null && !msg.equals("")){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void vSearch(String taxNum) {
        mView.showLoading();
        mModel.getProductTaxRate(taxNum);
    }
}
