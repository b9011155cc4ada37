package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.pririvan.Splash.SplashController;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.app.MyApp;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.VersionDialog;
import com.pririvan.model.User;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, version check, log in, and the start with a cached user. */
@RunWith(AppTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    static SplashController splash() {
        return AppHost.launch(SplashController.class, new Intent(Intent.ACTION_MAIN));
    }

    /** Opens the login screen and logs in with the given account. */
    static LoginActivity typeLogin(String account, String password) {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void launchChecksVersionThenOpensLogin() {
        SplashController splash = splash();
        AppHost.waitFor("splash to leave", splash::isFinishing, 8000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedVersionCheckOpensLoginOnce() {
        StubServer.start().down("/config/getVersion");
        SplashController splash = splash();
        AppHost.waitFor("splash to leave", splash::isFinishing, 8000);
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        AppHost.settle(3000);
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void newerVersionShowsDialogAndLaterGoesToLogin() {
        StubServer.start().add("versions", "{\"VERSION_CODE\":\"2\",\"VERSION_NAME\":\"1.1\",\"VERSION_DESC\":\"新功能\",\"UPDATE_MODE\":0}");
        SplashController splash = splash();
        AppHost.waitFor("version dialog", () -> ShadowDialog.getLatestDialog() instanceof VersionDialog, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rl_late_update_btn).performClick();
        AppHost.waitFor("splash to leave", splash::isFinishing, 5000);
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateKeepsCachedUserOutOfMain() {
        LoginActivity login = typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        EMClient.getInstance().logout(false, AppHost.NO_CALLBACK);
        AppHost.nextStarted();
        StubServer.start().add("versions", "{\"VERSION_CODE\":\"2\",\"VERSION_NAME\":\"1.1\",\"UPDATE_MODE\":1}");
        SplashController splash = splash();
        AppHost.settle(3500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionDialog);
        assertNull(AppHost.nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_late_update_btn).performClick();
        AppHost.settle(200);
        assertTrue(splash.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void forcedUpdateWhoseDownloadFailsOpensNothing() {
        StubServer.start().add("versions", "{\"VERSION_CODE\":\"2\",\"VERSION_NAME\":\"1.1\",\"UPDATE_MODE\":1,\"DOWN_URL\":\"http://app.example:31758/download/app2.apk\"}");
        SplashController splash = splash();
        AppHost.settle(3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_now_update_btn).performClick();
        AppHost.waitFor("mobile network prompt", () -> ShadowDialog.getLatestDialog() instanceof SimpleTipsDialog, 2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor("download to fail", () -> "下载更新失败".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertTrue(splash.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void dottedVersionCodeStillOpensLogin() {
        StubServer.start().update("versions", "1", "{\"VERSION_CODE\":\"1.0.1\"}");
        SplashController splash = splash();
        AppHost.waitFor("splash to leave", splash::isFinishing, 8000);
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loginCachesUserAndOpensMain() {
        LoginActivity login = typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        User user = MyApp.getInstance().getUser_2();
        assertEquals("13800000000", user.getM_ACCOUNT());
        assertNotNull(user.getSESSION_ID());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = typeLogin("13800000000", "654321");
        AppHost.waitFor("server reply", () -> ShadowToast.getTextOfLatestToast() != null, 8000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApp.getInstance().getUser_2());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = typeLogin("13800000000", "");
        AppHost.settle(300);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(MyApp.getInstance().getUser_2());
    }

    @Test
    public void cachedUserGoesStraightToMainWithThreeTabs() {
        LoginActivity login = typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        EMClient.getInstance().logout(false, AppHost.NO_CALLBACK);
        AppHost.nextStarted();
        SplashController splash = splash();
        AppHost.waitFor("splash to leave", splash::isFinishing, 8000);
        AppHost.waitFor("main screen", () -> AppHost.started(MainActivity.class), 5000);
        Activity main = AppHost.follow();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_page_id);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
