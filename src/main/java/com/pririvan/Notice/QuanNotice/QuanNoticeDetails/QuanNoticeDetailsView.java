/*
 * Inflates the details layout, titles the header and sends return taps to its delegate. It also
 * shows notice text that the controller hands it; setContentTv depends on the text view that setup
 * looks up.
 */
package com.pririvan.Notice.QuanNotice.QuanNoticeDetails;

import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.tools.StringUtils;

public class QuanNoticeDetailsView extends ViewBase {

    public QuanNoticeDetailsViewDelegate delegate_rc;
    private QuanNoticeDetailsModel model;
    private TextView contentTv;
    public QuanNoticeDetailsView(BaseActivity context) {
        super(context);
    }

    @Override
    public void setup() {
        inflate(controller, R.layout.activity_details, this);

        View headView=findViewById(R.id.head_top);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTitle.setText("详细");
        headView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller assigns the delegate after construction, so a tap before that is
                // ignored.
                if(delegate_rc !=null) {
                    delegate_rc.onClickReturn();
                }
            }
        });
        contentTv= (TextView) this.findViewById(R.id.content_id);
    }
    public void setModel(QuanNoticeDetailsModel cmodel) {
       this.model=cmodel;
    }
    public void setContentTv(String content){
        // Null or empty content is skipped, so the text view keeps its layout text.
        if(!StringUtils.isEmpty(content)){
            contentTv.setText(content);
        }
    }
}
