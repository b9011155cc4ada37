/*
 * Hosts the MoreExport3View screen and closes its popup on touches the activity receives.
 */
package com.pririvan.More.MoreExport3;

import android.os.Bundle;
import android.view.MotionEvent;

import com.pririvan.activity.BaseActivity;

public class MoreExport3Activity extends BaseActivity {
    private MoreExport3View mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreExport3View(this);
        setContentView(mView.getView());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed, so tapping outside
        // handled views closes a showing popup; the event still goes on to super.
        if(mView.getPopWin()!=null&&mView.getPopWin().isShowing()){
            mView.getPopWin().dismiss();
        }
        return super.onTouchEvent(event);
    }
}
