/*
 * Wraps user requests for fetching a profile, sending a friend application, changing a remark
 * alias and removing a friend. Each method hands its request to UserMsgManager or ChatMsgManager
 * with a listener. Apart from applyAddedFriend, which answers the caller's own listener, each
 * turns that listener's result into successData, mSuccessMark or errorData calls on the delegate
 * set through setDelegate. successData carries an integer tag, 0 for profile data and 2 for a
 * finished removal, so one delegate can tell the results apart.
 */
package com.pririvan.doucument;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.UserDataModelDelegate;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.ChatMsgManager;
import com.pririvan.msgs.UserMsgManager;

public class UserDataModel {
    /**
     * getInfo and rubbish call this without a null check, so setDelegate must run before either of
     * them.
     */
    private UserDataModelDelegate delegate;

    public void setDelegate(UserDataModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取用户信息
     */
    public void getInfo(final String target_user_id) {
        UserMsgManager.getInfo(target_user_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    // Tag 0 marks profile data. On error the payload is cast to String and used as
                    // the message.
                    delegate.successData(data,0);
                } else {
                    delegate.errorData((String) data);
                }
            }
        });

    }

    public void applyAddedFriend(final String userName,final String reason,final ReadChenMsgListener listener){
        // The request runs on a new background thread, not the caller's. Its result goes straight
        // to the given listener and never reaches the delegate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatMsgManager.applyAddedFriend(userName, reason, listener);
            }
        }).start();
    }

    /**
     * 修改备注
     */
    public void mark(final User user, final String alias) {
        // The server call is keyed by HS_MEMBER_ID, while the success callback reports M_ACCOUNT
        // together with the new alias.
        UserMsgManager.modifyAlias(user.getHS_MEMBER_ID(), alias, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // Code 0 means success; any other code forwards the response's msg text as
                        // the error. If parsing throws, no delegate method is called at all.
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            if (delegate != null)
                                delegate.mSuccessMark(user.getM_ACCOUNT(), alias);
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (delegate != null)
                                delegate.errorData(msg);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // On a failed request the raw data string itself is passed on as the error
                    // message.
                    if (delegate != null)
                        delegate.errorData(data);
                }

            }
        });

    }

    /**
     * 解除好友关系
     */
    public void rubbish(User user) {
        // The two values are read before the async call so the callback can use them: the server
        // removal uses the member id, and the local removal uses the user name.
        final String userId = user.getHS_MEMBER_ID();
        final String userName = user.getUserName();
        ChatMsgManager.removeFriend(userId, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    // 删除好友
                    HxChatHelper.getInstance().getModel().removeFriend(userName);
                    // Tag 2 with an empty payload tells the delegate the removal finished on both
                    // the server and the local chat model.
                    delegate.successData("", 2);
                } else {
                    final String msg = (String) data;
                    delegate.errorData(msg);
                }
            }
        });
    }

}
