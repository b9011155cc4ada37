/*
 * Inflates the about-company screen, sets its header title, and forwards taps on the header's
 * return area to a BaseViewDelegate. The listener reads the delegate field at click time, so the
 * delegate may be set after construction. Taps before setDelegate are ignored.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.BaseViewDelegate;

public class AboutCompanyView {
    private View view;
    private BaseViewDelegate delegate;
    public AboutCompanyView(Activity act) {
        view = View.inflate(act, R.layout.activity_about_company,
                null);
        View headView = view.findViewById(R.id.head_top);
        TextView titleTv = (TextView) headView.findViewById(R.id.tv_title);
        titleTv.setText("关于星河科技");
        headView.findViewById(R.id.rl_return).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (delegate != null) {
                            delegate.onClickReturn();
                        }
                    }
                });
    }

    public View getView() {
        return view;
    }
    public void setDelegate(BaseViewDelegate delegate) {
        this.delegate = delegate;
    }
}
