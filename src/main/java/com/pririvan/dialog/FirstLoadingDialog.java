/*
 * Overlays a loading layout on a given RelativeLayout and keeps it for at least 800 ms. show()
 * adds the view and starts a thread that sleeps 800 ms, sets isTimover and posts to the handler,
 * which calls dismiss(). The view is removed by whichever of two dismiss() calls comes second: the
 * handler's after 800 ms or the caller's. If the caller dismisses at 300 ms, only isLoadOver is
 * set and the handler's call at 800 ms removes the view; if the caller dismisses at 2000 ms, the
 * handler's call at 800 ms only sets isLoadOver and the caller's call removes it.
 */
package com.pririvan.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pririvan.R;

public class FirstLoadingDialog {

    private View view;
    private RelativeLayout rootView;
    private Activity activity;
    public FirstLoadingDialog(Activity actity, RelativeLayout root){
        activity=actity;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_first_load, null);
        rootView=root;
    }
    /**
     * isTimover marks the 800 ms as passed, isLoadOver marks that one dismiss() has arrived, and
     * show stops a second show() from adding the view again.
     */
    private boolean isTimover=true,isLoadOver=false,show=false;
    private Thread thread=null;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            show=false;
            dismiss();
        }
    };
    public void show(){
        if(!show) {
            show=true;
            if (view.getParent() == rootView) {
                rootView.removeView(view);
            }
            rootView.addView(view);
            isLoadOver = false;
            isTimover = false;
            thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(800);
                        isTimover=true;
                        handler.sendEmptyMessage(0);
                    } catch (Exception ex) {
                    }
                }
            };
            thread.start();
        }
    }

    public void dismiss() {
        if(isTimover&&isLoadOver) {
            rootView.removeView(view);
            show=false;
        }
        isLoadOver = true;
    }
}
