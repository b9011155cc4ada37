/*
 * Builds the HS code query screen and keeps the selection state that the search, chapter, item and
 * choose controls depend on. User actions go out through QueryHSViewDelegate, and results come
 * back through setData, showItemDialog and the loading methods. content holds the query the last
 * successful result echoed, while chapterID and itemID hold the dialog choices. Editing the text
 * away from content clears content and chapterID, which blocks the item and choose buttons until a
 * new search succeeds.
 */
package com.pririvan.Query.QueryHS;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.adapter.QueryHsAdapter;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.ListViewDialog;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.HSSearchGroupData;
import com.pririvan.model.HSSearchItem;
import com.pririvan.model.HSSearchResult;

import java.util.List;

public class QueryHSView {

    private Activity activity;

    private View view;

    private QueryHSViewDelegate delegate;

    private EditText etContent;

    private TextView tvSearch;

    private TextView tvChapter;

    private TextView tvItem;

    private TextView tvChoose;

    private ListView lvResult;

    private QueryHsAdapter adapter;

    private ListViewDialog listViewDialog;

    private FirstLoadingDialog loadingDialog;

    private RelativeLayout rootView;

    /**
     * Chapter groups from the latest result that had them; a result without group data keeps the
     * previous list.
     */
    private List<HSSearchGroupData> groupDatas = null;

    /**
     * Id of the chapter picked in the chapter dialog; null until one is picked, and reset by a new
     * search or by editing the query.
     */
    private String chapterID = null;

    /**
     * Id of the item picked in the item dialog; when set, the choose button searches by it instead
     * of chapterID.
     */
    private String itemID = null;

    /**
     * Query text echoed by the last successful result, or the intent query; the item and choose
     * buttons require it to be non-null.
     */
    private String content = null;

    public QueryHSView(Activity activity){
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_query_hs,null);
        init();
    }


    private void init(){

        View topView = view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                });
        ((TextView)topView.findViewById(R.id.tv_title)).setText("HS编码查询");


        etContent = (EditText) view.findViewById(R.id.et_content);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        tvChapter = (TextView) view.findViewById(R.id.tv_chapter);
        tvItem = (TextView) view.findViewById(R.id.tv_item);
        tvChoose = (TextView) view.findViewById(R.id.tv_choose);
        lvResult = (ListView)view.findViewById(R.id.lv_result);

        rootView = (RelativeLayout) view.findViewById(R.id.rootView);

        adapter = new QueryHsAdapter(activity);
        listViewDialog = new ListViewDialog(activity);
        loadingDialog = new FirstLoadingDialog(activity,rootView);


        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Input is trimmed, so whitespace-only text counts as empty and shows a toast
                // instead of searching.
                String content = etContent.getText().toString().trim();

                if (content.equals("")){
                    Toast.makeText(activity,"请输入查询内容",Toast.LENGTH_SHORT).show();
                }else{

                    if (delegate != null){

                        // The old chapter choice and both labels are cleared before searching,
                        // since chapters come from the new result.
                        chapterID = null;
                        tvChapter.setText("请选择大类（章）");
                        tvItem.setText("请选择小类（品目）");

                        delegate.searchClick(content);
                    }
                }
            }
        });

        tvChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                delegate.chapterDialog();
            }
        });

        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requires a prior successful search and a chosen chapter, then asks the model for
                // that chapter's items.
                if (content == null){

                    Toast.makeText(activity,"请输入查询内容",Toast.LENGTH_SHORT).show();

                }else if(chapterID == null){

                    Toast.makeText(activity,"请先选择大类",Toast.LENGTH_SHORT).show();

                }else {

                    if (delegate != null)
                        delegate.itemDialog(content,chapterID);
                }

            }
        });


        tvChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (content == null){

                    Toast.makeText(activity,"请输入查询内容",Toast.LENGTH_SHORT).show();

                }else if (chapterID == null){

                    Toast.makeText(activity,"请选择条件",Toast.LENGTH_SHORT).show();

                }else {

                    if (delegate != null){

                        // The narrower item id wins; without one, the search uses the chapter id
                        // as the tree node id.
                        if (itemID != null){

                            delegate.chooseClick(content,itemID);
                        }else{
                            delegate.chooseClick(content,chapterID);
                        }

                    }
                }


            }
        });

        lvResult.setAdapter(adapter);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String contentTemp = editable.toString();

                // Any edit that makes the text differ from the searched content clears content and
                // chapterID, so later item and choose clicks are refused until a new search
                // succeeds.
                if (content != null)
                    if (!contentTemp.equals(content)){

                        content = null;
                        tvChapter.setText("请选择大类(章)");
                        chapterID = null;
                    }
            }
        });

    }

    public void setData(HSSearchResult result){


        if (result != null){

            // A null data list leaves the adapter's current rows in place.
            if (result.getDataLists() != null){
                adapter.setData(result.getDataLists());
            }

            // content is taken from the server's hsname, not from the edit text, so the
            // TextWatcher compares edits against that value.
            content = result.getHsname();

            if (result.getGroupDatas() != null){
                groupDatas = result.getGroupDatas();
            }

        }

    }

    public void showChapterDialog(){

        // Nothing opens until a result has supplied groupDatas.
        if (groupDatas != null)
            listViewDialog.show("请选择大类(章)",groupDatas,new ReadChenMsgListener() {
                @Override
                public void retuenResult(Object data, boolean isError) {
                    if (!isError){
                        // The listener's data is the picked row's position, used as an index into
                        // groupDatas.
                        tvChapter.setText(groupDatas.get((int)data).getName());
                        chapterID = groupDatas.get((int)data).getId();

                        // A new chapter invalidates any item picked under the old one, so itemID
                        // and its label are reset.
                        tvItem.setText("请选择小类（品目）");
                        itemID = null;

                        listViewDialog.dismiss();
                    }
                }
            });
    }

    public void showItemDialog(final List<HSSearchItem> items){

        if (items != null){

            listViewDialog.show(items,"请选择小类(品目)",new ReadChenMsgListener() {
                @Override
                public void retuenResult(Object data, boolean isError) {
                    if (!isError){
                        // data is the picked position in items; the chosen item id is then used by
                        // the choose button.
                        tvItem.setText(items.get((int)data).getName());
                        itemID = items.get((int)data).getId();

                        listViewDialog.dismiss();
                    }
                }
            });
        }
    }



    public void showLoading(){

        if (loadingDialog != null)
            loadingDialog.show();
    }


    public void dismissLoading(){

        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void setContent(String content){
        // content is set before setText, so afterTextChanged sees matching text and does not clear
        // it.
        this.content = content;
        etContent.setText(content);
    }



    public void setDelegate(QueryHSViewDelegate delegate){

        this.delegate = delegate;
    }

    public View getView(){

        return view;
    }
}
