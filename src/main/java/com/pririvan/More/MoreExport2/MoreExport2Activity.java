/*
 * Hosts the online application form: the activity creates a MoreExport2View and sets its inflated
 * layout as content.
 */
package com.pririvan.More.MoreExport2;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class MoreExport2Activity extends BaseActivity {
    private MoreExport2View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreExport2View(this);
        setContentView(mView.getView());
    }
}
