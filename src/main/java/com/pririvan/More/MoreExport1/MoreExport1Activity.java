/*
 * Hosts the export-agent screen: the activity builds a MoreExport1View and shows its inflated
 * layout as content.
 */
package com.pririvan.More.MoreExport1;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

public class MoreExport1Activity extends BaseActivity {
    private MoreExport1View mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MoreExport1View(this);
        setContentView(mView.getView());
    }
}
