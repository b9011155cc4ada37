/*
 * Handles the verification-code steps for registration and password reset: sending a code for
 * either flow, and checking a received code. The two send calls report only failures. The check
 * also reports success, echoing the type, phone and code back to the delegate.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.Register1ModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.UserMsgManager;

public class Register1Model {
    private Register1ModelDelegate delegate;
    public void setDelegate(Register1ModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**注册发送验证码*/
    public void sendIdentifyCode(final String phone){
        // A successful send produces no callback; the delegate hears only errors, as a message
        // string.
        UserMsgManager.sendIdentifyCode(phone, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(isError){
                    String msg = (String)data;
                    delegate.errorCallBack(msg);
                }
            }
        });
    }

    /**
     * 忘记密码，发送验证码
     * @param phone
     */
    public void userSendIdentifyCode(final String phone){
        // Same error-only reporting as sendIdentifyCode, but through the password-reset send call.
        UserMsgManager.userSendIdentifyCode(phone, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(isError){
                    String msg = (String)data;
                    delegate.errorCallBack(msg);
                }
            }
        });
    }
    /**
     * 验证验证码
     * @param phone
     * @param code
     */
    public void checkIdentifyCode(final String phone, final String code, final int type){
        UserMsgManager.checkIdentifyCode(phone, code, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(isError){
                    String msg = (String)data;
                    delegate.errorCallBack(msg);
                }else{
                    // type is never sent to the server; it is passed back unchanged, so the
                    // delegate can tell which flow the check belonged to.
                    delegate.checkOkCallBack(type, phone, code);
                }
            }
        });

    }
}
