/*
 * Shows a publish-success tip with caller text, closes it two seconds after show(String), then
 * notifies the optional listener with an empty string and false; touches outside the dialog do not
 * cancel it.
 */
package com.pririvan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.interfaces.ReadChenMsgListener;

/**
 * 发表成功提示
 */
public class PostPublishDialog extends Dialog {

    private TextView tvDesc;
    private ReadChenMsgListener listener;

    public PostPublishDialog(Context context){
        super(context, R.style.dialogStyle2);
        setContentView(R.layout.dialog_post_publish);
        tvDesc=(TextView)findViewById(R.id.tv_desc);
        setCanceledOnTouchOutside(false);
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1) {
                // Dismiss happens before the callback, so the listener runs with the dialog
                // already closed.
                dismiss();
                if(listener!=null)
                    listener.retuenResult("",false);
            }
        }
    };

    public void show(String desc){
        tvDesc.setText(desc);
        mHandler.sendEmptyMessageDelayed(1,2000);
        super.show();
    }

    /**
     * The listener is read when the message arrives, so it must be set within the two seconds to
     * be notified.
     */
    public void setListener(ReadChenMsgListener listener){
        this.listener=listener;
    }
}
