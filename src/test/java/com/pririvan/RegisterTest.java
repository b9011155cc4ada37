/*
 * Drives registration and password reset, which share the same two steps started from the login
 * screen's links, against a reset stub server. Step 1 asks the server to send a code to the phone,
 * which tests read back from the stub's codes table, then submits it; step 2 takes the password.
 * Registration ends logged in on the main screen with the password's MD5 stored; reset ends with
 * no cached user, and only the new password logs in. openStep1, step1 and passwordStep build on
 * each other, differing only in the link clicked.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.Register1Activity;
import com.pririvan.activity.Register2Activity;
import com.pririvan.app.MyApp;
import com.pririvan.server.StubServer;
import com.pririvan.tools.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Register a new account and reset a forgotten password. */
@RunWith(AppTestRunner.class)
public class RegisterTest {
    /**
     * Each test starts with only the stub's seed rows and no codes sent.
     */
    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        // Clears the login that registration or a later login leaves behind.
        AppHost.signOut();
    }

    /** The login screen's link (tv_register or tv_forget) opens step 1. */
    static Activity openStep1(int link) {
        // Launched directly, so no earlier login is needed.
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        login.findViewById(link).performClick();
        // Checks that step 1 was requested before following, so a wrong link fails here rather
        // than at a cast.
        assertTrue(AppHost.started(Register1Activity.class));
        return AppHost.follow();
    }

    /** The code the server "sent" by SMS to this phone, or null. */
    static String code(String phone) {
        // Returns the code of the first row for this phone, and null when none was sent, which
        // tests use to prove no request went out.
        for (Object o : JSON.parseArray(StubServer.start().rows("codes"))) {
            if (phone.equals(((JSONObject) o).getString("PHONE"))) return ((JSONObject) o).getString("CODE");
        }
        return null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Step 1 up to the code check with the given code (null = the one sent). */
    static Activity step1(int link, String phone, String wrongCode) {
        // Pass null for the real code, or any other text to test refusal.
        Activity step1 = openStep1(link);
        type(step1, R.id.et_phoneNum, phone);
        step1.findViewById(R.id.tv_sendCode).performClick();
        // Waits until the stub has recorded a code, since sending is asynchronous.
        AppHost.waitFor("code sent", () -> code(phone) != null, 5000);
        type(step1, R.id.et_code, wrongCode != null ? wrongCode : code(phone));
        step1.findViewById(R.id.tv_next).performClick();
        return step1;
    }

    /** Through step 1 with the right code, then the password on step 2. */
    static Activity passwordStep(int link, String phone, String password) {
        // The right code is used, so step 2 must start.
        step1(link, phone, null);
        AppHost.waitFor("step 2", () -> AppHost.started(Register2Activity.class), 5000);
        Activity step2 = AppHost.follow();
        type(step2, R.id.et_psw, password);
        step2.findViewById(R.id.tv_register).performClick();
        return step2;
    }

    @Test
    public void registerCreatesAccountLogsInAndOpensMain() {
        // The new account is saved on the server, logged in to chat and the app, and the main
        // screen opens.
        Activity step2 = passwordStep(R.id.tv_register, "13900000001", "abc123");
        AppHost.waitFor("main screen", () -> AppHost.started(MainActivity.class), 8000);
        assertTrue(step2.isFinishing());
        // If several rows match, the last one wins; none leaves row null and the next line fails.
        JSONObject row = null;
        for (Object o : JSON.parseArray(StubServer.start().rows("users"))) {
            if ("13900000001".equals(((JSONObject) o).getString("M_ACCOUNT"))) row = (JSONObject) o;
        }
        // The server stores the 32-character MD5 hex of the password, never the plain text.
        assertEquals(MD5Util.get32MD5("abc123"), row.getString("PASSWORD"));
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals("13900000001", MyApp.getInstance().getUser_2().getM_ACCOUNT());
        // The app keeps the same hash, not the typed password.
        assertEquals(MD5Util.get32MD5("abc123"), MyApp.getInstance().getPassword());
    }

    /**
     * A phone already registered gets the server's message and no code.
     */
    @Test
    public void registeredPhoneShowsServerMessage() {
        Activity step1 = openStep1(R.id.tv_register);
        type(step1, R.id.et_phoneNum, "13800000000");
        step1.findViewById(R.id.tv_sendCode).performClick();
        AppHost.waitFor("server reply", () -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(code("13800000000"));
    }

    @Test
    public void wrongCodeIsRefused() {
        // Seven characters, which no sent code can equal.
        Activity step1 = step1(R.id.tv_register, "13900000002", "000000x");
        AppHost.waitFor("server reply", () -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.started(Register2Activity.class));
        // Step 1 stays open for another try.
        assertFalse(step1.isFinishing());
    }

    /**
     * Missing or too-short input is caught locally before any request.
     */
    @Test
    public void emptyOrShortFieldsAreRefusedBeforeAnyRequest() {
        Activity step1 = openStep1(R.id.tv_register);
        // An empty phone is the first thing refused.
        step1.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(step1, R.id.et_phoneNum, "13900000003");
        step1.findViewById(R.id.tv_next).performClick();
        // A phone alone is refused until a code has been requested.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        // Step 2 is launched directly with its extras, skipping step 1.
        Intent i = new Intent().putExtra("type", 0).putExtra("phone", "13900000003").putExtra("identify_code", "123456");
        Register2Activity step2 = AppHost.launch(Register2Activity.class, i);
        step2.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Three characters, below the six-character minimum.
        type(step2, R.id.et_psw, "abc");
        step2.findViewById(R.id.tv_register).performClick();
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        // Gives any stray request time to land before the stub is checked.
        AppHost.settle(300);
        assertNull(code("13900000003"));
        assertFalse(StubServer.start().rows("users").contains("13900000003"));
    }

    /**
     * A reset leaves the app logged out; the old password is then refused and the new one logs in.
     */
    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        // The forget link runs the same two steps for an existing phone.
        Activity step2 = passwordStep(R.id.tv_forget, "13800000000", "newpw1");
        AppHost.waitFor("reset", step2::isFinishing, 8000);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        // Nothing is cached after a reset, unlike after registration.
        assertNull(MyApp.getInstance().getUser_2());

        LoginActivity old = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("server reply", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // A refused login keeps the login screen open.
        assertFalse(old.isFinishing());
        LoginActivity login = StartTest.typeLogin("13800000000", "newpw1");
        AppHost.waitFor("login", login::isFinishing, 8000);
        assertEquals("13800000000", MyApp.getInstance().getUser_2().getM_ACCOUNT());
    }
}
