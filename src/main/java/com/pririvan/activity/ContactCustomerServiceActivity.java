/*
 * Displays a ContactCustomerServiceView full-screen with this activity as its delegate. The
 * delegate interface adds no handlers to implement, so the screen only shows that view.
 */
package com.pririvan.activity;

import android.os.Bundle;

import com.pririvan.delegate.view.ContactCustomerServiceDelegate;
import com.pririvan.view.ContactCustomerServiceView;

public class ContactCustomerServiceActivity extends BaseActivity implements ContactCustomerServiceDelegate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactCustomerServiceView mView = new ContactCustomerServiceView(this);
        mView.setDelegate(this);
        setContentView(mView.getView());
    }
}
