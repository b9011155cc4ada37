/*
 * Drives the settings area end to end under Robolectric after a fresh login to the stub server in
 * setUp, with sign-out in tearDown. Each test reaches its screen from the main screen, usually
 * through the settings screen, by checking that the app asked for the class and then following
 * that request. The tests cover the clear-cache and logout confirmation dialogs, the two-step
 * phone change and the password change with their server checks, the notification switches saved
 * in preferences, the about text and the contact screen's copy and dial actions. Server replies
 * are waited for through toastAfter, which clears old toasts first so only the new one counts.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pririvan.activity.AboutCompanyActivity;
import com.pririvan.activity.ChangePasswordActivity;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.ModifyPhone1Activity;
import com.pririvan.activity.ModifyPhone2Activity;
import com.pririvan.activity.NotifySettingActivity;
import com.pririvan.activity.SettingActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.PreferenceManager;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings, change phone and password, notification switches, about, contact service. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    /**
     * The main screen opened in setUp, which every test starts from.
     */
    private Activity main;

    @Before
    public void setUp() {
        StubServer.start().reset();
        LoginActivity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        // follow() launches the screen the login asked for and becomes the main screen used by all
        // tests.
        main = AppHost.follow();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    /** The side menu's settings row opens the settings screen. */
    private Activity settings() {
        // Every call opens a new settings screen, so open() always starts from a fresh one.
        main.findViewById(R.id.rl_setting).performClick();
        assertTrue(AppHost.started(SettingActivity.class));
        return AppHost.follow();
    }

    /** Taps a row of the settings screen and opens what it asked for. */
    private Activity open(int row, Class<?> expected) {
        settings().findViewById(row).performClick();
        assertTrue(AppHost.started(expected));
        return AppHost.follow();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resetting toasts first keeps an earlier toast from ending the wait; waits up to eight
     * seconds for the server-driven one.
     */
    private static String toastAfter(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        AppHost.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null, 8000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void clearCacheConfirmEmptiesImageCache() {
        // Images are cached in ccbitmap under the app cache directory; the test waits until the
        // main screen has cached some so clearing has something to remove.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ccbitmap");
        AppHost.waitFor("images cached", () -> dir.listFiles() != null && dir.listFiles().length > 0, 8000);
        Activity s = settings();
        s.findViewById(R.id.rl_cache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您是否要清除缓存", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // The dialog's right button confirms: it empties the cache folder and closes the dialog,
        // while the chat client stays logged in.
        dialog.findViewById(R.id.tv_right).performClick();
        assertEquals(0, dir.listFiles().length);
        assertFalse(dialog.isShowing());
        assertTrue(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void logoutConfirmLogsOutEvenAfterCancelledCacheDialog() {
        Activity s = settings();
        s.findViewById(R.id.rl_cache).performClick();
        // The left button cancels the cache dialog; logout must still work afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        s.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor("logout", s::isFinishing, 5000);
        // Confirming logout finishes settings, logs the chat client out, clears the stored user
        // and asks for the login screen.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(MyApp.getInstance().getUser_2());
        assertTrue(AppHost.started(LoginActivity.class));
    }

    @Test
    public void changePhoneAfterPasswordCheck() {
        Activity step1 = open(R.id.rl_modify_phone, ModifyPhone1Activity.class);
        type(step1, R.id.psw_et, "654321");
        // A wrong password is refused by the server with a toast, and step two is not started.
        assertEquals("密码错误", toastAfter(() -> step1.findViewById(R.id.next_step_id).performClick()));
        assertFalse(AppHost.started(ModifyPhone2Activity.class));

        type(step1, R.id.psw_et, "123456");
        step1.findViewById(R.id.next_step_id).performClick();
        AppHost.waitFor("step 2", () -> AppHost.started(ModifyPhone2Activity.class), 8000);
        Activity step2 = AppHost.follow();
        type(step2, R.id.phone_et, "13900000009");
        assertEquals("已发送验证码", toastAfter(() -> step2.findViewById(R.id.rl_get_code).performClick()));
        // The code is the one RegisterTest.code gives for the new number.
        type(step2, R.id.code_et, RegisterTest.code("13900000009"));
        assertEquals("修改手机成功", toastAfter(() -> step2.findViewById(R.id.sure_modify_phone).performClick()));
        // Success finishes both steps and updates the number both in the server's users table and
        // in the app's cached user.
        assertTrue(step1.isFinishing() && step2.isFinishing());
        assertTrue(StubServer.start().rows("users").contains("\"M_TEL\":\"13900000009\""));
        assertEquals("13900000009", MyApp.getInstance().getUser_2().getM_TEL());
    }

    @Test
    public void changePasswordNeedsOldOneAndNextLoginUsesNewOne() {
        Activity a = open(R.id.rl_modify_password, ChangePasswordActivity.class);
        type(a, R.id.psd_et, "654321");
        type(a, R.id.psd2_et, "abcdef");
        type(a, R.id.psd3_et, "abcdeg");
        a.findViewById(R.id.rl_true).performClick();
        // The mismatch between the two new passwords is caught locally, so the toast is read at
        // once without waiting.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(a, R.id.psd3_et, "abcdef");
        // A wrong old password is refused by the server; the correct one succeeds and finishes the
        // screen.
        assertEquals("原密码错误", toastAfter(() -> a.findViewById(R.id.rl_true).performClick()));
        type(a, R.id.psd_et, "123456");
        assertEquals("修改密码成功", toastAfter(() -> a.findViewById(R.id.rl_true).performClick()));
        assertTrue(a.isFinishing());

        AppHost.signOut();
        LoginActivity old = StartTest.typeLogin("13800000000", "123456");
        // After the change, logging in with the old password gets the wrong-credentials toast and
        // the login screen stays open.
        AppHost.waitFor("server reply", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertFalse(old.isFinishing());
        LoginActivity login = StartTest.typeLogin("13800000000", "abcdef");
        AppHost.waitFor("login", login::isFinishing, 8000);
    }

    @Test
    public void notifySwitchesShowAndSaveThePreferences() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Presets the three switches so each tap's effect can be seen as a flip of its stored
        // value.
        prefs.setSettingMsgNotification(true);
        prefs.setSettingMsgSound(false);
        prefs.setSettingMsgVibrate(true);
        Activity a = open(R.id.rl_notify, NotifySettingActivity.class);
        a.findViewById(R.id.tb_notify_selected).performClick();
        a.findViewById(R.id.tb_sounded_selected).performClick();
        a.findViewById(R.id.tb_vibration_selected).performClick();
        // Each tap inverts its preference, which shows the screen starts from the stored values
        // and saves each change.
        assertFalse(prefs.getSettingMsgNotification());
        assertTrue(prefs.getSettingMsgSound());
        assertFalse(prefs.getSettingMsgVibrate());
    }

    @Test
    public void aboutPageShowsItsText() {
        Activity a = open(R.id.rl_about_company, AboutCompanyActivity.class);
        // All texts of the screen are passed as the failure message so a missing phone line can be
        // seen.
        assertTrue(AppHost.texts(a), AppHost.texts(a).contains("客服电话：4001234567"));
    }

    @Test
    public void contactServiceCopiesQqAndEmailAndDialsPhone() {
        main.findViewById(R.id.rl_callcenter).performClick();
        assertTrue(AppHost.started(ContactCustomerServiceActivity.class));
        Activity a = AppHost.follow();
        assertTrue(AppHost.texts(a).contains("QQ：100000001"));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The email and QQ rows each copy their value to the clipboard as its first item.
        a.findViewById(R.id.rl_email).performClick();
        assertEquals("service@support.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.rl_qq).performClick();
        assertEquals("100000001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.rl_phone).performClick();
        // The phone row asks for confirmation first; the right button then starts a dial Intent
        // with a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
