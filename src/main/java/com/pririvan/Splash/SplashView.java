/*
 * Inflates the splash layout into itself and keeps the model and delegate references that the
 * controller sets; it has no other behaviour.
 */
package com.pririvan.Splash;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.pririvan.R;

public class SplashView extends RelativeLayout {

    private SplashModel model;
    public SplashViewDelegate delegate_rc;

    public SplashView(Activity context) {
        super(context);
		View.inflate(context, R.layout.activity_splash, this);
	}

	public void setModel(SplashModel cmodel){ model=cmodel;}
}
