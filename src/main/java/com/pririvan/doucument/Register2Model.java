/*
 * Completes registration or a password reset on the server. A successful registration caches the
 * returned User in MyApp, then signs in to the Hyphenate chat service with the psw argument. Only
 * after that login succeeds is the cached user given the password, re-cached, and registerCallBack
 * fired. Every failure, from the server or from the chat login, goes to errorCallBack as a
 * message.
 */
package com.pririvan.doucument;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.chat.tools.PreferenceManager;
import com.pririvan.delegate.network.Register2ModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.UserMsgManager;

public class Register2Model {

    private Register2ModelDelegate delegate;
    public void setDelegate(Register2ModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void register(final String psw, final String phone , String identify_code){

        UserMsgManager.register(phone, psw, identify_code, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                 if(!isError){
                     // Caching first lets the chat login's onSuccess read the user back through
                     // getUser_2.
                     User user = (User) data;
                     MyApp.getInstance().setUserAche(user);
                     loginHuanxin(user.getUserName(), psw);
                 }else{
                     String msg = (String)data;
                     delegate.errorCallBack(msg);
                 }
            }
        });
    }

    public void forgotPwd(final String psw, final String phone, String identify_code){
        UserMsgManager.forgotPwd(phone, psw, identify_code, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(!isError){
                    // A password reset does not sign in to chat; it only notifies the delegate.
                    delegate.fotgetPwdCallBack();

                }else{
                     String msg = (String)data;
                     delegate.errorCallBack(msg);
                }
            }
        });
    }
    private void loginHuanxin(final String userName, final String passWord) {

        HxChatHelper.getInstance().loginHx(userName, passWord, new EMCallBack() {

            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                // Unlike LoginModel, no contact list is fetched from the server here.
                EMClient.getInstance().chatManager().loadAllConversations();

                PreferenceManager.getInstance().setCurrentUserName(userName);
                //保存用户密码
                User user =MyApp.getInstance().getUser_2();
                // If MyApp has no cached user, the password is not stored, but registerCallBack
                // still runs.
                if(user != null){
                    user.setPassword(passWord);
                    MyApp.getInstance().setUserAche(user);
                }
                if(delegate !=null){
                    delegate.registerCallBack();
                }
            }

            @Override
            public void onError(int i, String s) {
                // The chat error code i is dropped; only the text s reaches the delegate.
                if(delegate !=null){
                    delegate.errorCallBack(s);
                }

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });


    }

}
