/*
 * Reads the message, sound and vibrate notification switches from PreferenceManager and hands all
 * three to the delegate in one call. Writes go through the chat helper's model rather than
 * PreferenceManager.
 */
package com.pririvan.doucument;

import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.chat.tools.PreferenceManager;
import com.pririvan.delegate.network.NotifySettingModelDelegate;

public class NotifySettingModel {
    private NotifySettingModelDelegate delegate;

    public void setDelegate(NotifySettingModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 加载本地设置状态
     */
    public void loadLocalState(){
        // Without a delegate the preferences are not read at all. The arguments are passed in the
        // order message, sound, vibrate.
        if(delegate !=null){
            delegate.mLoadLocalState(getMessageState(),getSoundState(),getVibrateState());
        }
    }
    /**
     * 获取消息通知状态
     * @return
     */
    private boolean getMessageState(){
        return PreferenceManager.getInstance().getSettingMsgNotification();
    }


    /**
     *
     * 获取声音状态
     * @return
     */
    private boolean getSoundState(){
        return PreferenceManager.getInstance().getSettingMsgSound();
    }

    /**
     * 获取震动状态
     * @return
     */
    private boolean getVibrateState(){
        return PreferenceManager.getInstance().getSettingMsgVibrate();
    }

    /**
     * 保存震动状态
     * @param on
     */
    public void saveVibrateState(boolean on){
        // Each save call changes one switch only and does not notify the delegate; call
        // loadLocalState to refresh the shown state.
        HxChatHelper.getInstance().getModel().setSettingMsgVibrate(on);
    }

    /**
     * 保存声音状态
     * @param on
     */
    public void saveSoundState(boolean on){
        HxChatHelper.getInstance().getModel().setSettingMsgSound(on);
    }

    /**
     * 保存消息状态
     * @param on
     */
    public void saveMsgState(boolean on){
        HxChatHelper.getInstance().getModel().setSettingMsgNotification(on);
    }
}
