/*
 * Fetches and holds one group, sends quit requests and switches whether a group's messages are
 * received, reporting each outcome through delegate_rc. getGroup parses the response into the
 * inherited mdata, which getCode, getData and getMsg then read. It keeps the parsed Group for the
 * view to fetch with getGroup(). The receive switch writes one preference, then starts a worker
 * thread only when the block state must change, so those callbacks arrive off the UI thread.
 * delegate_rc must be set before getGroup runs, since that path calls it without a null check.
 */
package com.pririvan.Group.GroupHome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.PreferenceManager;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Group;
import com.pririvan.msgs.GroupMsgManager;

public class GroupHomeModel extends ModelBase {
    /**
     * Null until the first successful load; each later successful load replaces it.
     */
    private Group group;
    public GroupHomeModelDelegate delegate_rc;
    public GroupHomeModel() {
    }
    public void getGroup(long group_id){
        GroupMsgManager.groupGetGroup(group_id, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                // On transport failure data holds the error text, which is passed on as the
                // message.
                if(!isFail){
                    mdata = JSON.parseObject(data);
                    // Code 0 with a null data field ends with no callback at all.
                    if (getCode() == 0) {
                        if(getData() != null){
                            group = JSON.parseObject(getData(),Group.class);
                            delegate_rc.mSuccessGetGtoup();
                        }
                    }else{
                        if(getMsg().endsWith("")){
                            delegate_rc.mErrorMsg(getMsg());
                        }
                    }
                }else{
                    delegate_rc.mErrorMsg(data);
                }
            }
        });
    }
    public void quitGroup(long group_id, final String m_account){
        GroupMsgManager.quitGroup(group_id, m_account, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if(!isFail){
                    // Parsed into a local object rather than mdata, so this response leaves
                    // getCode and getMsg untouched.
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getIntValue("code");
                    if(code == 0){
                        if(delegate_rc != null){
                            delegate_rc.mQuitGroupSuccess();
                        }
                    }else{
                        if(delegate_rc != null){
                            String msg = jsonObject.getString("msg");
                            delegate_rc.mErrorMsg(msg);
                        }
                    }
                }else if(delegate_rc != null){
                    delegate_rc.mErrorMsg(data);
                }
            }
        });
    }
    public void saveGroupMsg(boolean on,final String group_id){
        // The preference takes no group id, so it is one setting shared by every group.
        PreferenceManager.getInstance().setReceiveGroupMsg(on);
        boolean hasBlocked = GroupMsgManager.hasBlockGroupMessage(group_id);
        // Only two cases reach the server: if the group is already blocked and on is true, it is
        // unblocked; if it is not blocked and on is false, it is shielded. The other two
        // combinations change only the preference.
        if(hasBlocked){
            if(on){
                new Thread(){
                    @Override
                    public void run() {
                        GroupMsgManager.receivedGroupMessage(group_id, new ReadChenMsgListener() {
                            @Override
                            public void retuenResult(Object data, boolean isError) {
                                if(!isError){
                                    if(delegate_rc != null){
                                        delegate_rc.mReceiveGroupMsg();
                                    }
                                }else{
                                    if(delegate_rc != null){
                                        // On error, data is cast to String and forwarded as the
                                        // message text.
                                        delegate_rc.mErrorGroupMsg((String)data);
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        }else {
            if(!on){
                new Thread() {
                    @Override
                    public void run() {
                        GroupMsgManager.shieldGroupMessage(group_id, new ReadChenMsgListener() {
                            @Override
                            public void retuenResult(Object data, boolean isError) {
                                if(!isError){
                                    if(delegate_rc != null){
                                        delegate_rc.mStopReceiveGroupMsg();
                                    }
                                }else{
                                    if(delegate_rc != null){
                                        delegate_rc.mErrorGroupMsg((String)data);
                                    }
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    }
    /**
     * The controller reads this at start-up to set the toggle.
     */
    public boolean getRecriveGroupMsg(){
        return PreferenceManager.getInstance().getReceiveGroupMsg();
    }
    public Group getGroup() {
        return group;
    }

}
