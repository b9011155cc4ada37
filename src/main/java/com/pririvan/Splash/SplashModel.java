/*
 * Wraps two network calls for the splash screen and reports their outcome to delegate_rc.
 * getAppVersion reads a JSON envelope and passes on either a Version built from its data or an
 * error message. loginHuanxin logs in through HxChatHelper, loads groups, conversations and
 * contacts, saves the user name, then reports success. Every delegate call is skipped when
 * delegate_rc is null. The remaining fields are plain storage exposed through getters and setters.
 */
package com.pririvan.Splash;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.chat.tools.PreferenceManager;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Version;
import com.pririvan.msgs.OtherMsgManager;

public class SplashModel extends ModelBase {
    public SplashModelDelegate delegate_rc;
    private long id;
    private String version_description;
    private String version_name;
    private int version_code;
    private String download_url;
    private int update_mode;
    private int platform_type;
    private String version_title;
    private long update_time;
    private float size;

    // ============================================================================================= 接口API

    //    获取app版本号
    public void getAppVersion() {
        OtherMsgManager.getVersion(new NetStringListener() {
            @Override
            public void retuenResult(String json, boolean isError) {
                // isError true means the request failed and json holds the error text.
                if (!isError) {
                    try {
                        // The parsed envelope goes into the inherited mdata before getCode,
                        // getData and getMsg are called, so this assignment has to come first.
                        mdata = JSON.parseObject(json);
                        int code = getCode();
                        // Code 0 is the success case; any other code is reported with the server's
                        // message from getMsg.
                        if (code == 0) {
                            // json is reused to hold the data part, which is parsed again into
                            // Version.
                            json = getData();
                            Version version = JSON.parseObject(json, Version.class);
                            if (delegate_rc != null) {
                                // The delegate call sits inside the try, so an exception thrown by
                                // onSucessGetAppV also reaches the catch and turns into
                                // onErrorGetAppV.
                                delegate_rc.onSucessGetAppV(version);
                            }
                        } else {
                            if (delegate_rc != null) {
                                delegate_rc.onErrorGetAppV(getMsg());
                            }
                        }
                    } catch (Exception e) {
                        // A parse error is reported to the error delegate.
                        e.printStackTrace();
                        if (delegate_rc != null) {
                            delegate_rc.onErrorGetAppV(e.toString());
                        }
                    }
                } else {
                    if (delegate_rc != null) {
                        delegate_rc.onErrorGetAppV(json);
                    }
                }
            }
        });
    }

    //    登录环信
    public void loginHuanxin(final String userName, String passWord) {
        HxChatHelper.getInstance().loginHx(userName, passWord, new EMCallBack() {
            @Override
            public void onSuccess() {
                //同步服务器的群组数据到本地
                EMClient.getInstance().groupManager().loadAllGroups();
//                会话
                EMClient.getInstance().chatManager().loadAllConversations();
// 同步朋友
                try {
                    // A failed contact fetch is only logged, so the login is still reported as
                    // successful.
                    EMClient.getInstance().contactManager().getAllContactsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                //存入 登录环信的用户名
                PreferenceManager.getInstance().setCurrentUserName(userName);

                // The user name is saved before the delegate is told, and the delegate then starts
                // MainActivity.
                if (delegate_rc != null) {
                    delegate_rc.onSuccessLoginHx();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (delegate_rc != null) {
                    // Only the message text is passed on; the numeric error code i is dropped.
                    delegate_rc.onErrorLoginHx(s);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    // ============================================================================================= net getter and setter

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVersion_description() {
        return version_description;
    }

    public void setVersion_description(String version_description) {
        this.version_description = version_description;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getUpdate_mode() {
        return update_mode;
    }

    public void setUpdate_mode(int update_mode) {
        this.update_mode = update_mode;
    }

    public int getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(int platform_type) {
        this.platform_type = platform_type;
    }

    public String getVersion_title() {
        return version_title;
    }

    public void setVersion_title(String version_title) {
        this.version_title = version_title;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
