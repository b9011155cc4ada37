/*
 * Builds and drives the tax search screen from the activity_query_tax layout. It has a header bar
 * that closes the activity, an input box with clear and search buttons, a result list fed by
 * QueryTaxAdapter, and a loading dialog over the root layout. A search click passes the trimmed
 * input to the delegate, so searches only happen once setDelegate has been called. Results arrive
 * through setData, and the owner brackets each request with showLoading and dismissLoading.
 */
package com.pririvan.Query.QueryTax;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.SearchResult;

import java.util.List;

/******************************************************************
 查询视图View
 ******************************************************************/
public class QueryTaxView {
    private Activity activity;

    private View view;

    private LinearLayout llDesc; //描述
    private EditText etContent; //查询内容
    private ImageView ivCancelContent; //删除输入的内容
    private RelativeLayout rlSearch; //开始搜索
    private ListView listView;
    private QueryTaxAdapter adapter;
    private RelativeLayout rootView;
    private FirstLoadingDialog loadingDialog; //加载对话框


    private QueryTaxViewDelegate delegate; //代理句柄

    public QueryTaxView(Activity activity) {
        this.activity = activity;

        view=View.inflate(activity, R.layout.activity_query_tax,null);

        init();
    }

    private void init(){
        View topView=view.findViewById(R.id.head_top);
        // The whole header bar, not one button, closes the activity on click.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView tvTitle=(TextView)topView.findViewById(R.id.tv_title);
        tvTitle.setText("税则查询");

        llDesc=(LinearLayout)view.findViewById(R.id.ll_desc);
        etContent=(EditText)view.findViewById(R.id.et_content);
        ivCancelContent=(ImageView)view.findViewById(R.id.iv_cancel_content);
        rlSearch=(RelativeLayout)view.findViewById(R.id.rl_search);
        listView=(ListView)view.findViewById(R.id.listView);
        rootView=(RelativeLayout)view.findViewById(R.id.rootView);

        // The dialog is attached to rootView, so rootView has to be looked up before this line.
        loadingDialog=new FirstLoadingDialog(activity, rootView);

        adapter=new QueryTaxAdapter(activity);
        listView.setAdapter(adapter);

        //清空输入框
        ivCancelContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etContent.setText("");
            }
        });

        //开始查询
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so input made only of spaces counts as empty and shows the
                // prompt; e.g. " 0101 " is searched as "0101".
                String content=etContent.getText().toString().trim();
                if (content.equals("")){
                    Toast.makeText(activity, "请输入查询内容", Toast.LENGTH_SHORT).show();
                }else {
                    // Without a delegate, the click does nothing.
                    if (delegate!=null){
                        delegate.vSearch(content);
                    }
                }
            }
        });
    }

    public void setDelegate(QueryTaxViewDelegate delegate) {
        this.delegate = delegate;
    }

    public View getView(){
        return view;
    }

    //设置查询返回的数据
    public void setData(String number,List<SearchResult> searchResultList){
        // The description block is hidden for an empty list and shown otherwise; since size() is
        // called, the list must not be null.
        if (searchResultList.size()==0){
            llDesc.setVisibility(View.GONE);
        }else {
            llDesc.setVisibility(View.VISIBLE);
        }
        // The searched number goes to the adapter with the list; QueryTaxViewHolder.setData takes
        // the same pair and highlights rows whose codes equal it.
        adapter.setData(number,searchResultList);
    }

    public void setEtContent(String content){
        etContent.setText(content);
    }

    //显示加载对话框
    public void showLoading(){
        if (loadingDialog!=null){
            loadingDialog.show();
        }
    }

    //关闭加载对话框
    public void dismissLoading(){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
}
