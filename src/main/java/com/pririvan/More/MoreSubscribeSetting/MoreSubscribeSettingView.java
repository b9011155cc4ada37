/*
 * Builds the subscribe settings screen from a layout and keeps its two toggles mutually exclusive.
 * Turning a toggle on turns the other off and writes its send type to the per-account cache: the
 * first switch stores "1" and the second stores "0". setData moves the toggles to match a stored
 * value, and values other than "1" or "0" leave them as they are.
 */
package com.pririvan.More.MoreSubscribeSetting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.view.MoreSubscribeSettingViewDelegate;
import com.zcw.togglebutton.ToggleButton;

public class MoreSubscribeSettingView {
    private Activity activity;
    private View view;
    private ToggleButton switch1;
    private ToggleButton switch2;
    private MoreSubscribeSettingViewDelegate delegate;

    public MoreSubscribeSettingView(Activity activity) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.activity_more_subscribe_setting, null);
        init();
    }
    private void init() {
        View headView = view.findViewById(R.id.head_top);
        // The header's return button only closes the hosting activity.
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_title.setText("订阅设置");

        switch1 = (ToggleButton) view.findViewById(R.id.switch1);
        switch2 = (ToggleButton) view.findViewById(R.id.switch2);

        // 两个开关互斥，选中的类型写入本地缓存
        switch1.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Only the on transition is handled, and switching off leaves the cache alone, so
                // the last type turned on stays stored.
                if (on) {
                    switch2.setToggleOff();
                    MyApp.getCache().put("send_type" + MyApp.getInstance().getAccount(), String.valueOf(1));
                }
            }
        });
        switch2.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    switch1.setToggleOff();
                    MyApp.getCache().put("send_type" + MyApp.getInstance().getAccount(), String.valueOf(0));
                }
            }
        });
    }


    public void setDelegate(MoreSubscribeSettingViewDelegate delegate) {
        this.delegate = delegate;
    }

    public View getView() {
        return view;
    }

    public void setData(String sendType) {
        // sendType must not be null, because equals is called on it.
        if(sendType.equals("1")) {
            switch1.setToggleOn();
            switch2.setToggleOff();
        } else if(sendType.equals("0")) {
            switch2.setToggleOn();
            switch1.setToggleOff();
        }
    }
}
