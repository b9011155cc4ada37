/*
 * Builds the notification settings screen from a layout and turns its title-bar return button and
 * three toggle switches (message notify, sound, vibrate) into calls on a delegate. The constructor
 * restores the sound and vibrate switches from the chat helper's stored model. It also arms
 * one-shot flags so that each switch's first toggle callback is swallowed. Callers set the
 * switches through the three setters and register a delegate with setDelegate; every callback
 * checks the delegate for null, so events before registration are dropped.
 */
package com.pririvan.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.view.NotifySettingViewDelegate;
import com.zcw.togglebutton.ToggleButton;

public class NotifySettingView {
    private NotifySettingViewDelegate delegate;

    private Activity act;
    private View view;
    private ToggleButton msgToggleButton, soundToggleButton, vibrateToggleButton;

    /**
     * One flag per switch, cleared by that switch's first onToggle; while a flag is true, the
     * callback returns without reaching the delegate.
     */
    private boolean firstTimeMsg;
    private boolean firstTimeSound;
    private boolean firstTimeVibrate;

    public NotifySettingView(Activity act){
        this.act = act;
        view = View.inflate(act, R.layout.activity_notify_setting, null);

        //设置头部
        View headView = view.findViewById(R.id.head_top);
        TextView headTitleTv = (TextView)headView.findViewById(R.id.tv_title);
        headTitleTv.setText("设置");
        headView.findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null){
                    delegate.onClickReturn();
                }
            }
        });

        //初始化按钮
        msgToggleButton = (ToggleButton)view.findViewById(R.id.tb_notify_selected);
        soundToggleButton = (ToggleButton)view.findViewById(R.id.tb_sounded_selected);
        vibrateToggleButton = (ToggleButton)view.findViewById(R.id.tb_vibration_selected);

        //恢复之前保存的设置
        vibrateToggleButton.setSelected(HxChatHelper.getInstance().getModel().getSettingMsgVibrate());
        soundToggleButton.setSelected(HxChatHelper.getInstance().getModel().getSettingMsgSound());

        firstTimeMsg = true;
        firstTimeSound = true;
        firstTimeVibrate = true;

        //按钮监听器
        msgToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The first callback is dropped whatever caused it, so a restoring call made
                // before the user touches the switch is not reported to the delegate as a user
                // choice; every later toggle is forwarded.
                if (firstTimeMsg) {//第一次直接return，避免激活onMsgNotifyToggle
                    firstTimeMsg = false;
                    return;
                }
                if (delegate != null){
                    delegate.onMsgNotifyToggle(on);
                }
            }
        });

        soundToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (firstTimeSound) {//第一次直接return，避免激活onSoundedNotifyToggle
                    firstTimeSound = false;
                    return;
                }
                if (delegate != null){
                    delegate.onSoundedNotifyToggle(on);
                }
            }
        });

        vibrateToggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (firstTimeVibrate) {//第一次直接return，避免激活onVibrateNotifyToggle
                    firstTimeVibrate = false;
                    return;
                }
                if (delegate != null){
                    delegate.onVibrateNotifyToggle(on);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setDelegate(NotifySettingViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setMsgToggleButtonState(boolean on) {
        msgToggleButton.toggle(on);
    }

    public void setSoundToggleButtonState(boolean on) {
        soundToggleButton.toggle(on);
    }

    public void setVibrateToggleButtonState(boolean on) {
        vibrateToggleButton.toggle(on);
    }
}
