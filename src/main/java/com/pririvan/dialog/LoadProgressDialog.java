/*
 * A non-cancelable progress dialog that closes itself after one minute. show() starts a thread
 * that sleeps 60 s and then posts to the handler, which calls the optional listener with an empty
 * string and false and dismisses if not already dismissed. dismiss() interrupts that thread, so an
 * earlier close stops the timeout, and hasDismiss turns repeated dismiss() calls into no-ops.
 */
package com.pririvan.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pririvan.interfaces.ReadChenMsgListener;

public class LoadProgressDialog extends ProgressDialog{

    private Thread thread=null;
    private boolean hasDismiss=false;
    private ReadChenMsgListener listener;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(listener!=null){
                listener.retuenResult("",false);
            }
            if(!hasDismiss){
                dismiss();
            }
        }
    };

    public LoadProgressDialog(Context context) {
        super(context);
        this.setCancelable(false);
    }
    
    public void setListener(ReadChenMsgListener listener){
        this.listener=listener;
    }
    
    @Override
    public void show() {
        thread=new Thread(){
            @Override
            public void run() {
                try{
                    Thread.sleep(1000*60); //一分钟后自动关闭Dialog
                    // An interrupt during the sleep throws and is swallowed by the catch; this
                    // check covers an interrupt that arrives just after the sleep ends.
                    if(!isInterrupted()) {
                        handler.sendEmptyMessage(0);
                    }
                }catch (Exception ex){}
            }
        };
        thread.start();
        hasDismiss=false;
        super.show();
    }

    @Override
    public void dismiss() {
        if(!hasDismiss) {
            if(thread!=null&&!thread.isInterrupted()) {
                thread.interrupt();
                thread = null;
            }
            hasDismiss=true;
            super.dismiss();
        }
    }
}
