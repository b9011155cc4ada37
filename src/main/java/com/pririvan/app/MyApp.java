/*
 * Builds process-wide singletons at start-up and exposes them through static getters: an image
 * loader, an API client, a cache and a font. It also holds the logged-in User, which is restored
 * from and written back to the cache under "login_user", and offers getters that return "" instead
 * of null. The chat SDK and the push service are initialised after the user is restored.
 * clearUserInfo tears the session down and sends the user back to login.
 */
package com.pririvan.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import cc.frame.base.CCBitmap;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMConversation;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.Register1Activity;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.common.ACache;
import com.pririvan.common.ApiClient;
import com.pririvan.db.DbOpenHelper;
import com.pririvan.model.User;
import com.pririvan.tools.StringUtils;

import java.util.Map;

public class MyApp extends Application {
    private static CCBitmap ccBitmap;
    //API接口
    private static ApiClient apiClient;

    private static Typeface typeFace;

    /**
     * Assigned in init, so the static getters return null until onCreate has run.
     */
    private static MyApp instance = null;
    private static Context applicationContext;
    private static ACache cache = null;
    private User user;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    //获取字体样式
    public static Typeface getFont() {
        return typeFace;
    }

    /**
     * 获得当前app运行的AppContext
     */
    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static CCBitmap getCCBmp() {
        return ccBitmap;
    }

    public static ApiClient getApiClient() {
        return apiClient;
    }

    public static ACache getCache() {
        return cache;
    }

    private void init() {
        ccBitmap = CCBitmap.create(this);
        apiClient = ApiClient.getInstance();

        instance = this;
        applicationContext = this.getApplicationContext();
        typeFace = Typeface.DEFAULT;
        // The cache must be assigned before initUserAche, which reads from it.
        cache = ACache.get(this);
        initUserAche();
        initHuanxin();
        initJpush();
    }

    private void initHuanxin() {
        HxChatHelper.getInstance().init(applicationContext);
    }

    private void initJpush() {
        // Push debug logging is switched off before the push service is initialised.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * Returns "" both when no user is held and when the user has no member id, so callers can use
     * the result without a null check.
     */
    public String getUserId_2() {
        String user_id = "";
        if (user != null) {
            user_id = user.getHS_MEMBER_ID();
            if (user_id == null) {
                user_id = "";
            }
        }
        return user_id;
    }

    public String getSessionid() {
        String sessionid = "";
        if (user != null) {
            sessionid = user.getSESSION_ID();
            if (sessionid == null) {
                sessionid = "";
            }
        }
        return sessionid;
    }

    public String getUserName() {
        String userName = "";
        if (user != null) {
            userName = user.getUserName();
            if (userName == null) {
                userName = "";
            }
        }
        return userName;
    }

    public String getPassword() {
        String password = "";
        if (user != null) {
            // Unlike the getters above, this passes through whatever the user holds, including
            // null.
            password = user.getPassword();
        }
        return password;
    }

    public void setPassword(String password) {
        // The user is reloaded from the cache first, so a password can be saved even if it is not
        // yet in memory. If nothing is cached, the call does nothing.
        if (user == null) {
            initUserAche();
        }
        if (user != null) {
            user.setPassword(password);
            // The whole user is serialised again so the cached copy carries the new password.
            cache.put("login_user", JSON.toJSONString(user));
        }

    }

    public String getNickName() {

        String nickName = "";
        if (user != null) {
            // The nickname is read from the user's header field.
            nickName = user.getHeader();
        }
        return nickName;
    }

    public String getHeadIcon() {
        String headicon = "";
        if (user != null) {
            headicon = user.getHeadIcon();
        }
        return headicon;
    }


    public void setUserAche(User u) {
        // A null user is ignored. Otherwise the in-memory user and the cached copy are updated
        // together.
        if (u != null) {
            user = u;
            cache.put("login_user", JSON.toJSONString(u));
        }
    }

    public void initUserAche() {
        String userStr = cache.getAsString("login_user");
        // A missing or empty cached value leaves user unchanged, and so does a value that fails to
        // parse.
        if (!StringUtils.isEmpty(userStr)) {
            try {
                user = JSON.parseObject(userStr, User.class);
            } catch (Exception e) {
            }
        }
    }

    public User getUser_2() {
        return user;
    }

    /**
     * Returns 0 when the chat helper has no conversation for this id and chat type.
     */
    public int getSeesionMsgCount(String rc, int chatType) {

        int unReadCount = 0;
        EMConversation conversation = HxChatHelper.getInstance().getConversation(rc, chatType);
        if (conversation != null) {
            unReadCount = conversation.getUnreadMsgCount();
        }
        return unReadCount;
    }

    /**
     * Returns -1 when no user is held, -2 when the user's M_TEL is empty, and 0 otherwise. For
     * example, a user with M_TEL "" gives -2.
     */
    public int getCondition() {
        if (user == null) return -1;
        if (StringUtils.isEmpty(user.getM_TEL())) return -2;
        return 0;
    }

    public void jumpToLogin(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    public void jumpToRegister(Context ctx) {
        Intent intent = new Intent(ctx, Register1Activity.class);
        ctx.startActivity(intent);
    }

    public void clearUserInfo() {
        // The cached user is blanked before the in-memory one, so a later initUserAche finds
        // nothing to restore.
        MyApp.getCache().put("login_user", "");
        user = null;
        HxChatHelper.getInstance().getModel().clearAll();
        DbOpenHelper.getInstance(applicationContext).closeDB();
        Intent intent = new Intent(applicationContext, LoginActivity.class);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        applicationContext.startActivity(intent);
        // All tracked activities are finished after login is launched, so the login screen is the
        // one left running.
        AppManager.getAppManager().finishAllActivity();
    }

    public void clearUserCache() {
        if (ccBitmap != null) {
            ccBitmap.clearCache();
        }
    }

    /**
     * Returns null for an empty id or for someone not in the chat model's friend map; otherwise it
     * returns that friend's alias.
     */
    public String getFriendAliase(String rc) {
        String rlt = null;
        if (StringUtils.isEmpty(rc)) {
            return rlt;
        } else {
            Map<String, User> users = HxChatHelper.getInstance().getModel().getFriends();
            if (users.containsKey(rc)) {
                User u = users.get(rc);
                rlt = u.getAlias();
            }
        }

        return rlt;

    }


    public boolean hasFriend(String rc) {
        boolean rlt = false;
        if (StringUtils.isEmpty(rc)) {
            return false;
        } else {
            Map<String, User> users = HxChatHelper.getInstance().getModel().getFriends();
            if (users.containsKey(rc)) {

                rlt = true;
            }
        }

        return rlt;
    }

    public void loginOut(EMCallBack callBack) {
        HxChatHelper.getInstance().logout(false, callBack);
    }


    public void savePhoneNum(String phone) {
        cache.put("user_phone", phone);
    }

    public void savePostList(String postList) {
        // The key is suffixed with the account so each user keeps a separate post list; with no
        // user held, the key is just "post_list".
        cache.put("post_list" + getAccount(), postList);
    }

    public String getAccount() {
        return getUser_2() == null ? "" : getUser_2().getM_ACCOUNT();
    }
}
