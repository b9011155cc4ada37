/*
 * Shows a fixed collect-success tip that dismisses itself two seconds after show(), using a
 * delayed message to its own handler; touches outside the dialog do not cancel it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pririvan.R;

/**
 * 收藏成功提示
 */
public class CollectSuccessTipDialog extends Dialog {

    public CollectSuccessTipDialog(Context context){
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_tips_collect_success);
        setCanceledOnTouchOutside(false);
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1)
                dismiss();
        }
    };

    @Override
    public void show() {
        // The timer is queued before super.show(), so the two seconds count from this call.
        mHandler.sendEmptyMessageDelayed(1,2000);
        super.show();
    }
}
