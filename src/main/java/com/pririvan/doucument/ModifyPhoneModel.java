/*
 * Wraps three phone-change requests: checking the old password, sending a verification code, and
 * submitting the new number. Each reports its result to the delegate given at construction. Every
 * callback turns the response into an error flag and a message, which is empty on success.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.ModifyPhoneDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.UserMsgManager;

public class ModifyPhoneModel {
    private ModifyPhoneDelegate delegate;

    public ModifyPhoneModel(ModifyPhoneDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Shares onNetWorkComplete with modifyPhone, so the delegate has to know which of the two
     * requests is pending.
     */
    public void validateOldPassword(String password){
        UserMsgManager.checkPassword(password, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                // On error the payload is taken as the message string. With no delegate, the
                // result is dropped.
                String msg = "";
                if(isError){
                    msg = (String)data;
                }
                if(delegate !=null){
                    delegate.onNetWorkComplete(isError, msg);
                }
            }
        });
    }

    public void modifyPhone(String phone, String identify_code){
        UserMsgManager.modifyPhone(phone, identify_code, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                String msg = "";
                if(isError){
                    msg = (String)data;
                }
                if(delegate !=null){
                    delegate.onNetWorkComplete(isError, msg);
                }
            }
        });
    }

    /**
     * Reports through onCompleteSendCode instead, which keeps code delivery apart from the other
     * two results.
     */
    public void getPhoneCode(String phone){
        UserMsgManager.sendIdentifyCode(phone, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                String msg = "";
                if(isError){
                    msg = (String)data;
                }
                if(delegate !=null){
                    delegate.onCompleteSendCode(isError, msg);
                }
            }
        });
    }
}
