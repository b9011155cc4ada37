/*
 * Shows a tip with caller-supplied text and closes it two seconds after show(String), through a
 * delayed message to its own handler; touches outside the dialog do not cancel it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pririvan.R;

/**
 * 申请提示，两秒后自动关闭
 */
public class ApplyDialog extends Dialog {

    private TextView tvDesc;

    public ApplyDialog(Context context){
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.apply_tips);
        tvDesc=(TextView)findViewById(R.id.tv_desc);
        setCanceledOnTouchOutside(false);
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1)
                dismiss();
        }
    };

    public void show(String desc){
        tvDesc.setText(desc);
        // Message code 1 is the one the handler dismisses on; the timer is queued before the
        // dialog appears, so the two seconds count from this call.
        mHandler.sendEmptyMessageDelayed(1,2000);
        super.show();
    }
}
