/*
 * Screen that searches tariff entries by a code number. It is the delegate of both a QueryTaxView
 * and a QueryTaxModel. Searches typed in the view go to the model, and the model's results or
 * errors go back to the view. A number passed in the "content" intent extra is put in the input
 * box and searched automatically on resume. That number is cleared after the first success, so
 * later resumes don't search again.
 */
package com.pririvan.Query.QueryTax;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.SearchResult;

import java.util.List;

/******************************************************************
 查询税则Activity
 ******************************************************************/
public class QueryTaxActivity extends BaseActivity implements QueryTaxViewDelegate,QueryTaxModelDelegate{

    private QueryTaxView mView;

    private QueryTaxModel mModel;

    private String number; //编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView=new QueryTaxView(QueryTaxActivity.this);
        mView.setDelegate(QueryTaxActivity.this);

        mModel=new QueryTaxModel();
        mModel.setDelegate(QueryTaxActivity.this);

        setContentView(mView.getView());

        // If the extra is absent, number stays null and no automatic search runs.
        number=getIntent().getStringExtra("content");
        if (number!=null){
            mView.setEtContent(number);
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume while number is still set, so after an error the search
        // repeats when the screen comes back to the front.
        if (number!=null){
            mView.showLoading();
            mModel.search(number);
        }
        super.onResume();
    }

    /**
     * 成功返回的结果  QueryTaxModelDelegate
     * @param number 当前查询的编号
     * @param searchResultList 查询的结果
     */
    @Override
    public void mSuccess(String number, List<SearchResult> searchResultList) {
        // Clearing the number stops onResume from searching again, e.g. on return from a notes or
        // detail screen opened from the result list.
        this.number=null;
        mView.dismissLoading();
        mView.setData(number,searchResultList);
    }

    /**
     * 错误信息的返回  QueryTaxModelDelegate
     * @param msg
     */
    @Override
    public void mError(String msg) {
        mView.dismissLoading();
        // A null or empty message only closes the loading dialog, with no toast.
        if (msg!=null&&!msg.equals("")){
            Toast.makeText(QueryTaxActivity.this,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 开始查询  QueryTaxViewDelegate
     * @param content
     */
    @Override
    public void vSearch(String content) {
        mView.showLoading();
        mModel.search(content);
    }
}
