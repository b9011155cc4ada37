/*
 * Activity for the HS code query screen that wires a QueryHSView and a QueryHSModel to each other
 * through their delegate interfaces. View events call model searches, showing the loading dialog
 * first, and model callbacks dismiss it and pass results or errors back to the view. A query
 * handed in through the "content" intent extra prefills the input and is searched on resume.
 */
package com.pririvan.Query.QueryHS;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.pririvan.dialog.ListViewDialog;
import com.pririvan.model.HSSearchItem;
import com.pririvan.model.HSSearchResult;

import java.util.List;

public class QueryHSActivity extends AppCompatActivity implements QueryHSViewDelegate,QueryHSModelDelegate{

    private QueryHSView queryHSView;

    private QueryHSModel model;

    private ListViewDialog dialog;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        queryHSView = new QueryHSView(this);
        queryHSView.setDelegate(this);
        model = new QueryHSModel();
        model.setDelegate(this);
        dialog = new ListViewDialog(this);

        content = getIntent().getStringExtra("content");

        if (content != null)
            queryHSView.setContent(content);

        setContentView(queryHSView.getView());
    }

    @Override
    protected void onResume() {

        // content stays non-null only until the first successful result, because mSuccess clears
        // it, so later resumes do not repeat the initial search.
        if (content != null){
            queryHSView.showLoading();
            model.searchHS(content);
        }


        super.onResume();
    }


    @Override
    public void searchClick(String content) {

        queryHSView.showLoading();
        model.searchHS(content);
    }

    @Override
    public void chapterDialog() {

        queryHSView.showChapterDialog();
    }

    @Override
    public void itemDialog(String hsname,String chapterID) {

        // Fetches the items of one chapter; the reply opens the item dialog through
        // mSuccessFromItemDialog.
        model.searchItemByChapter(hsname,chapterID);
    }

    @Override
    public void chooseClick(String hsname, String treeNodeId) {
        queryHSView.showLoading();
        model.searchByTreeNodeId(hsname,treeNodeId);
    }

    @Override
    public void mSuccess(HSSearchResult result) {
        content = null;
        queryHSView.dismissLoading();
        queryHSView.setData(result);
    }

    @Override
    public void mSuccessFromItemDialog(List<HSSearchItem> items) {
        queryHSView.dismissLoading();
        queryHSView.showItemDialog(items);
    }

    @Override
    public void mError(String info) {
        queryHSView.dismissLoading();
        // Null or empty messages close the loading dialog without showing a toast.
        if (info != null && !info.equals("")){
            Toast.makeText(QueryHSActivity.this,info,Toast.LENGTH_SHORT).show();
        }
    }
}
