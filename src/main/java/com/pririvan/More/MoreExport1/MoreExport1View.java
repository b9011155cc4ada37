/*
 * Builds the export-agent screen from an inflated layout and tracks which of two export options
 * the user picked. Tapping either option updates the type field and, through clickEvent, the
 * highlight, the preview image and the is_payout flag. Tapping the start button passes is_payout
 * to MoreExportController in a launch that expects a result. The activity owns this view and uses
 * getView as its content.
 */
package com.pririvan.More.MoreExport1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririvan.More.MoreExport.MoreExportController;
import com.pririvan.R;

public class MoreExport1View {
    private Activity activity;
    private View view;
    private TextView tvChoose1,tvChoose2;
    /**
     * 0 selects the first option and 1 the second; it starts at 0 to agree with is_payout's
     * initial value of 1.
     */
    private int type=0;
    private ImageView ivShow;
    private int is_payout=1;      //代理出口是否退税
    public MoreExport1View(Activity activity){
        this.activity=activity;
        view=View.inflate(activity,R.layout.activity_more_export1,null);
        init();
    }
    private void init(){
        //顶部，返回键
        View topView=view.findViewById(R.id.head_top);
        topView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView title= (TextView) topView.findViewById(R.id.tv_title);
        title.setText("出口代理");
        //点击开始通关事务，执行下一步
        view.findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, MoreExportController.class);
                intent.putExtra("is_payout",is_payout);
                // Request code 1; the result comes back to the hosting activity's
                // onActivityResult, not to this view.
                activity.startActivityForResult(intent,1);
            }
        });
        //出口类型选择
        tvChoose1= (TextView) view.findViewById(R.id.tv_choose1);
        tvChoose2= (TextView) view.findViewById(R.id.tv_choose2);
        ivShow= (ImageView) view.findViewById(R.id.iv_show);
        tvChoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the option that is already selected returns early, so the styles are not
                // applied again.
                if(type!=0){
                    type=0;
                    clickEvent();
                }
            }
        });
        tvChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type!=1){
                    type=1;
                    clickEvent();
                }
            }
        });
    }

    //点击响应事件
    private void clickEvent(){
        // Each branch sets both option backgrounds so exactly one is highlighted, and keeps
        // is_payout in step with type: a type of 0 gives 1, and a type of 1 gives 0.
        if(type==0){
            //出口代理时
            tvChoose1.setBackgroundResource(R.drawable.shape_rect_orange);
            tvChoose2.setBackgroundResource(R.mipmap.bankuan);
            ivShow.setImageResource(R.mipmap.yiban_b);
            is_payout=1;
        }else if(type==1){
            //出口代理不退税
            tvChoose2.setBackgroundResource(R.drawable.shape_rect_orange);
            tvChoose1.setBackgroundResource(R.mipmap.bankuan);
            ivShow.setImageResource(R.mipmap.budianshui_s);
            is_payout=0;
        }
    }
    public View getView(){
        return view;
    }
}
