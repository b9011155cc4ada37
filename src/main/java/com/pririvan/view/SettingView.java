/*
 * Builds the settings screen and routes each row click to the delegate, skipping the call while no
 * delegate is set. The clear-cache row and showDialog share one SimpleTipsDialog. Each call to
 * show tags it with an int (1 for clear cache, 0 for logout), and the dialog returns that int to
 * the click listener. The left button only dismisses the dialog. The right button dismisses it and
 * then calls the delegate method matching the tag.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.delegate.view.SettingViewDelegate;
import com.pririvan.dialog.SimpleTipsDialog;

/**
 * 设置
 */
public class SettingView {
    private Activity act;
    private View settingView;
    private SettingViewDelegate delegate;
    /**
     * One instance serves both confirmations, and the tag passed to show decides what its right
     * button does.
     */
    private SimpleTipsDialog dialog;

    public SettingView(Activity activity) {
        this.act = activity;
        settingView = View.inflate(activity, R.layout.activity_setting, null);
        View headView = settingView.findViewById(R.id.head_top);
        TextView tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvTitle.setText("设置");
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickReturn();
                }
            }
        });
        // Created before the row listeners and before its own click listener is attached below, so
        // the cache row can open it as soon as the view exists.
        dialog = new SimpleTipsDialog(activity);

        settingView.findViewById(R.id.rl_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickNotifyEvent();
                }
            }
        });
        settingView.findViewById(R.id.rl_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 routes the right button to onClickClearCacheEvent.
                dialog.show("提示", "您是否要清除缓存", "取消", "确定", 1);
            }
        });
        settingView.findViewById(R.id.rl_modify_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickMotifyPhotoEvent();
                }
            }
        });
        settingView.findViewById(R.id.rl_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickMotifyPasswordEvent();
                }
            }
        });
        settingView.findViewById(R.id.rl_about_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickAboutCommpanyEvent();
                }
            }
        });
        dialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {
            @Override
            public void LeftClick(int type) {
                dialog.dismiss();
            }

            @Override
            public void RightClick(int type) {
                // The dialog is dismissed before dispatching, so it closes even when no delegate
                // is set or the tag is neither 0 nor 1.
                dialog.dismiss();
                if (delegate != null) {
                    if (type == 0) {
                        delegate.onClickLogoutEvent();
                    } else if (type == 1) {
                        delegate.onClickClearCacheEvent();
                    }

                }
            }
        });
    }

    public View getView() {
        return settingView;
    }

    public void setDelegate(SettingViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Opens the shared dialog as a logout confirmation, tagged 0 so the right button routes to
     * onClickLogoutEvent.
     */
    public void showDialog() {
        if (dialog != null) {
            dialog.show("提示", "您是否要退出登录", "取消", "确定", 0);
        }
    }
}
