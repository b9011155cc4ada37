/*
 * Runs a two-stage login: the app server checks the account and MD5password, then the returned
 * user name and the same password sign in to the Hyphenate chat service through HxChatHelper. The
 * server's User is kept in a field between the two stages. Only after the chat login succeeds is
 * that User given the password and cached in MyApp. Failures from either stage reach
 * LoginModelDelegate.loginCallBack with the error flag true.
 */
package com.pririvan.doucument;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.chat.tools.PreferenceManager;
import com.pririvan.delegate.network.LoginModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.UserMsgManager;

public class LoginModel {
    private LoginModelDelegate delegate;
    /**
     * Set by the server login callback and read in the chat login's onSuccess, so it must be
     * assigned before loginHuanxin starts.
     */
    private User user;
    public void setDelegate(LoginModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void commitLogin(String account,final String MD5password){
        UserMsgManager.login(account, MD5password, new ReadChenMsgListener() {

            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    user = (User)data;
                    // The chat account name comes from the server's User, not from the account the
                    // caller passed in.
                    loginHuanxin(user.getUserName(), MD5password);
                } else {
                    delegate.loginCallBack(data,true);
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
                EMClient.getInstance().chatManager().loadAllConversations();

                // fetch the contact list from the server
                try {
                    // A failure to fetch contacts is only printed; the login still completes and
                    // the delegate is told it succeeded.
                    EMClient.getInstance().contactManager().getAllContactsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }


                PreferenceManager.getInstance().setCurrentUserName(userName);
                //登录成功保存用户
                user.setPassword(passWord);
                MyApp.getInstance().setUserAche(user);
                if(delegate !=null){
                    delegate.loginCallBack("",false);
                }
            }

            @Override
            public void onError(int i, String s) {
                if(delegate !=null){
                    delegate.loginCallBack(s,true);
                }

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

}
