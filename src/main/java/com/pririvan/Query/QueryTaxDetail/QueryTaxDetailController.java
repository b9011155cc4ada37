/*
 * Activity that creates the tax detail view and model, registers itself as the delegate of both,
 * and reads an "id" extra from its launch intent. While that id is set, each resume shows the
 * loading dialog and asks the model to fetch the record. The answer arrives in mSuccess or mError,
 * which hide the dialog and then fill the view or show a toast.
 */
package com.pririvan.Query.QueryTaxDetail;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.SearchResult;

/**
 * 相关Model请参考 {@link QueryTaxDetailModel}及其{@link QueryTaxDetailModelDelegate}
 * 相关View请参考 {@link QueryTaxDetailView}及其{@link QueryTaxDetailViewDelegate}
 */
public class QueryTaxDetailController extends BaseActivity implements QueryTaxDetailViewDelegate,QueryTaxDetailModelDelegate {
    private QueryTaxDetailModel mModel;
    private QueryTaxDetailView mView;
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new QueryTaxDetailView(this);
        setContentView(mView);
        mView.delegate_rc = this;
        mModel = new QueryTaxDetailModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        // The id is cleared only on success, so after an error the next resume fetches again; a
        // missing extra means no fetch at all.
        if (id!=null){
            mView.showLoading();
            mModel.searchByID(id);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void mSuccess(SearchResult searchResult) {
        id = null;
        mView.dismissLoading();
        mView.setData(searchResult);
    }

    @Override
    public void mError(String error) {
        mView.dismissLoading();
        // Null or empty messages produce no toast.
        if (error!=null&&!error.equals("")){
            Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
        }
    }
}
