/*
 * Adds every screen to the shared AppManager registry when it is created and removes it when it is
 * destroyed. Subclasses must therefore call through to both super methods.
 */
package com.pririvan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pririvan.app.AppManager;

/**
 * Base of every screen: registers itself with AppManager so screens can be closed by class.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the framework teardown in super.onDestroy runs.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
