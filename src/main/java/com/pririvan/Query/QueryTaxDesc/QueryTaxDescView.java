/*
 * Builds the notes screen from the activity_query_tax_desc layout. It has a header whose return
 * button closes the activity, a text view for the notes, and a loading dialog over the root
 * layout. setData renders the HTML string as styled text. The activity shows the dialog before a
 * request and dismisses it on either outcome.
 */
package com.pririvan.Query.QueryTaxDesc;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.dialog.FirstLoadingDialog;

/******************************************************************
 品目注释View
 ******************************************************************/
public class QueryTaxDescView {
    private Activity activity;

    private View view;

    private TextView tvContent; //注释内容

    private RelativeLayout rootView;

    private FirstLoadingDialog loadingDialog; //加载对话框

    public QueryTaxDescView(Activity activity) {
        this.activity = activity;

        view=View.inflate(activity, R.layout.activity_query_tax_desc,null);

        init();
    }

    private void init(){
        View topView=view.findViewById(R.id.head_top);
        // Only the return button closes this screen, unlike the search screen where the whole
        // header does.
        View rlReturn=topView.findViewById(R.id.rl_return);
        rlReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView tvTitle=(TextView)topView.findViewById(R.id.tv_title);
        tvTitle.setText("品目注释");

        tvContent=(TextView)view.findViewById(R.id.tv_content);

        rootView=(RelativeLayout)view.findViewById(R.id.rootView);
        loadingDialog=new FirstLoadingDialog(activity, rootView);
    }

    /**
     * Html.fromHtml(String) without flags is deprecated from API 24, which is why the warning is
     * suppressed.
     */
    @SuppressWarnings("deprecation")
    public void setData(String html){
        // A null html leaves the earlier text in place.
        if (html!=null){
            tvContent.setText(Html.fromHtml(html));
        }
    }

    public View getView(){
        return view;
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
