/*
 * Drives the event page, event history, event registration and policy-subscription screens through
 * Robolectric against StubServer. It then reads the server's tables back to check what the app
 * sent. Most tests start at main(), which logs in and returns the main screen, and then use tap()
 * to click a tile and pick up the activity it started. The event page is a WebView. load() fetches
 * the HTML the WebView was pointed at, replays each AndroidCall call found in its script through
 * js(), and then fires onPageFinished. Server state is reset before each test and the account is
 * signed out after it, so tests do not depend on each other.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.More.MoreActivity.MoreActivityController;
import com.pririvan.More.MoreActivityHistory.MoreActivityHistoryActivity;
import com.pririvan.More.MoreActivityRegistration.MoreActivityRegistrationActivity;
import com.pririvan.More.MoreSubscribeService.MoreSubscribeServiceActivity;
import com.pririvan.More.MoreSubscribeSetting.MoreSubscribeSettingActivity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.PayActivity;
import com.pririvan.app.MyApp;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.dialog.SubscribeServiceDialog;
import com.pririvan.model.Order;
import com.pririvan.server.StubServer;
import com.zcw.togglebutton.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Events (page, history, registration) and policy subscriptions. */
@RunWith(AppTestRunner.class)
public class EventTest {
    @Before
    public void setUp() {
        // Resetting restores the seeded tables, so row counts and "last row" checks in each test
        // see only what that test added.
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        // Signing out keeps a later test that skips main() running as a guest, which
        // guestOnEventPageIsAskedToLogIn relies on.
        AppHost.signOut();
    }

    static Activity main() {
        Activity login = StartTest.typeLogin("13800000000", "123456");
        // The login screen finishing and MainActivity being started are awaited in that order, so
        // follow() hands back the main screen and not the login screen.
        AppHost.waitFor("login", login::isFinishing, 8000);
        AppHost.waitFor("main", () -> AppHost.started(MainActivity.class), 5000);
        return AppHost.follow();
    }

    static Activity tap(Activity a, int id, Class<?> expected) {
        a.findViewById(id).performClick();
        // Asserting the started class before follow() makes a wrong tap fail here with a clear
        // message, instead of later on a missing view.
        assertTrue(AppHost.started(expected));
        return AppHost.follow();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static JSONArray rows(String table) {
        return JSON.parseArray(StubServer.start().rows(table));
    }

    /** The orders the app created in this test (seeded ones have IDs below 20000). */
    static long newOrders() {
        // Only IDs of 20000 and up are counted. For example, a seeded order with ID 19999 is
        // skipped and an app-made order with ID 20000 counts, giving 1.
        return rows("orders").stream().filter(o -> ((JSONObject) o).getLongValue("ID") >= 20000).count();
    }

    static JSONObject last(String table) {
        JSONArray a = rows(table);
        // The table must hold at least one row, because on an empty table the index is -1.
        return a.getJSONObject(a.size() - 1);
    }

    /** Calls a method of the page's AndroidCall bridge on a bridge thread, as the page's script does. */
    static void js(WebView wv, String name, Object... args) throws Exception {
        // The bridge is whatever object the activity registered under the name AndroidCall.
        Object bridge = shadowOf(wv).getJavascriptInterface("AndroidCall");
        // Methods are matched by name only, so the first declared overload with that name is used.
        // get() throws if no method of that name exists.
        Method call = Arrays.stream(bridge.getClass().getDeclaredMethods()).filter(x -> x.getName().equals(name)).findFirst().get();
        // Needed so reflection can call the method regardless of the bridge class's access
        // modifiers.
        call.setAccessible(true);
        // A one-element array, because the lambda can only capture effectively final locals. It
        // carries the bridge thread's exception back to the test thread.
        Exception[] err = {null};
        // A separate HandlerThread stands in for the WebView's bridge thread. Any view change the
        // bridge makes directly, rather than posting to the UI thread, happens off the main
        // looper, as on a device.
        HandlerThread t = new HandlerThread("JavaBridge");
        t.start();
        new Handler(t.getLooper()).post(() -> {
            try {
                call.invoke(bridge, args);
            } catch (Exception e) {
                err[0] = e;
            }
            // Quitting the looper inside the posted task ends the thread once the call is done,
            // which lets join() return.
            t.quit();
        });
        t.join();
        // The short settle lets work the bridge posted back to the main looper run before the test
        // checks the screen.
        AppHost.settle(50);
        // A bridge method that throws arrives here wrapped in InvocationTargetException, and it is
        // rethrown on the test thread so the test fails.
        if (err[0] != null) throw err[0];
    }

    /** Loads the page the WebView was given and runs the AndroidCall calls of its script. */
    static void load(WebView wv) throws Exception {
        String url = shadowOf(wv).getLastLoadedUrl();
        String html;
        // The page is read with java.net.URL, so it comes from whatever server the WebView's URL
        // points at, here the stub.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only text from "<script>" onward is searched, and the page must contain that tag because
        // otherwise the substring index is -1. Each match captures a method name and its argument
        // text up to the first closing parenthesis.
        Matcher m = Pattern.compile("AndroidCall\\.(\\w+)\\(([^)]*)\\)").matcher(html.substring(html.indexOf("<script>")));
        while (m.find()) js(wv, m.group(1), JSON.parseArray("[" + m.group(2) + "]").toArray());
        // onPageFinished is called last, after the script's calls, matching the order a real load
        // gives. The first test relies on this when it sees javascript:getJoin() loaded.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
    }

    static WebView page(Activity a) {
        return a.findViewById(R.id.wv_activity);
    }

    static void comment(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_content_id)).setText(text);
        a.findViewById(R.id.rl_send).performClick();
    }

    // ------------------------------------------------------------ job 1: event page

    @Test
    public void b2bTileOpensNewestEventPageWhoseButtonsRegisterShareAndShowHistory() throws Exception {
        // The rl_b2b tile opens the event page for the newest event. That page is asked for
        // activity_id 0, and the script then reports event 401.
        Activity page = tap(main(), R.id.rl_b2b, MoreActivityController.class);
        WebView wv = page(page);
        // The page URL carries the signed-in member's ID and the current session ID from MyApp.
        assertEquals("http://activity-host.example:31758/activity?platform=0&activity_id=0&user_id=10001&sessionid="
                + MyApp.getInstance().getSessionid(), shadowOf(wv).getLastLoadedUrl());
        load(wv);
        assertEquals("javascript:getJoin()", shadowOf(wv).getLastLoadedUrl());
        js(wv, "enter");
        // Calling the bridge's enter starts registration for the event the page script reported.
        Intent reg = AppHost.nextStarted();
        assertEquals(MoreActivityRegistrationActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals(401, reg.getLongExtra("activity_id", 0));
        page.findViewById(R.id.rl_share).performClick();
        assertEquals("2024进口食品清关实务沙龙", OnekeyShare.lastShown.title);
        // Unlike the page URL, the shared link uses platform 2 and carries no user or session.
        assertEquals("http://activity-host.example:31758/activity?platform=2&activity_id=401&user_id=0&sessionid=", OnekeyShare.lastShown.url);
        tap(page, R.id.rl_history, MoreActivityHistoryActivity.class);
    }

    @Test
    public void eventPageCommentsAndRepliesToAComment() throws Exception {
        Activity page = tap(main(), R.id.rl_b2b, MoreActivityController.class);
        load(page(page));
        comment(page, "请问需要带营业执照吗");
        // Sending is asynchronous, so the test waits for the server row rather than asserting at
        // once.
        AppHost.waitFor("comment", () -> rows("comments").size() == 1, 5000);
        JSONObject c = last("comments");
        assertEquals(401, c.getLongValue("TARGET_ID"));
        // A top-level comment on an event is stored with TYPE 1 and the event ID as TARGET_ID.
        assertEquals(1, c.getIntValue("TYPE"));
        assertEquals("请问需要带营业执照吗", c.getString("CONTENT"));
        AppHost.waitFor("keyboard cleared", () -> ((TextView) page.findViewById(R.id.et_content_id)).getText().length() == 0, 3000);
        // The reply arguments are the shown name, the member ID to reply to, and the comment ID.
        js(page(page), "reply", "普瑞客服", "10000", c.getLongValue("ID"));
        // reply puts the screen into reply mode, and the hint tells the user who the next comment
        // answers.
        assertEquals("回复:普瑞客服", ((TextView) page.findViewById(R.id.et_content_id)).getHint().toString());
        comment(page, "需要");
        AppHost.waitFor("reply", () -> rows("comments").size() == 2, 5000);
        JSONObject r = last("comments");
        // In reply mode the next send stores TYPE 3, links PARENT_ID to the comment and sets
        // TARGET_MEMBER_ID from the reply call.
        assertEquals(3, r.getIntValue("TYPE"));
        assertEquals(c.getLongValue("ID"), r.getLongValue("PARENT_ID"));
        assertEquals("10000", r.getString("TARGET_MEMBER_ID"));
    }

    @Test
    public void replyFromPageScriptChangesHintOnUiThread() throws Exception {
        Activity page = tap(main(), R.id.rl_b2b, MoreActivityController.class);
        load(page(page));
        // js() runs this on the bridge thread. The hint can only read back correctly here if the
        // screen applies it on the UI thread; the name includes a line break to check it is kept
        // as given.
        js(page(page), "reply", "普瑞客服\n上海", "10000", 1L);
        assertEquals("回复:普瑞客服\n上海", ((TextView) page.findViewById(R.id.et_content_id)).getHint().toString());
    }

    @Test
    public void eventPageRefusesEmptyCommentAndASecondSignUp() throws Exception {
        // An existing type-4 order by the signed-in member for event 401 makes this member already
        // registered.
        StubServer.start().add("orders", "{\"HS_MEMBER_ID\":\"10001\",\"TYPE\":4,\"ACTIVE_ID\":401}");
        Activity page = tap(main(), R.id.rl_b2b, MoreActivityController.class);
        load(page(page));
        // An empty comment is refused on the device, and no comment row is ever written.
        comment(page, "");
        assertEquals("请添加文字", toast());
        js(page(page), "enter");
        assertEquals("您已经报过名", toast());
        // No registration screen may start on a second sign-up.
        assertNull(AppHost.nextStarted());
        assertEquals(0, rows("comments").size());
    }

    @Test
    public void guestOnEventPageIsAskedToLogIn() throws Exception {
        // Launched directly without main(), so no one is signed in.
        Activity page = AppHost.launch(MoreActivityController.class, new Intent().putExtra("activity_id", 401L));
        load(page(page));
        js(page(page), "enter");
        assertEquals("请先登录", toast());
        assertNull(AppHost.nextStarted());
        // The reply, enter and send actions each answer a guest with the same login prompt, and
        // nothing reaches the server.
        js(page(page), "reply", "普瑞客服", "10000", 1L);
        assertEquals("请先登录", toast());
        comment(page, "你好");
        assertEquals("请先登录", toast());
        assertEquals(0, rows("comments").size());
    }

    @Test
    public void backKeyGoesBackInPageBeforeClosingIt() throws Exception {
        Activity page = AppHost.launch(MoreActivityController.class, new Intent().putExtra("activity_id", 401L));
        WebView wv = page(page);
        String url = shadowOf(wv).getLastLoadedUrl();
        load(wv);
        // Two history entries make canGoBack true, as if the user followed a link inside the page.
        shadowOf(wv).pushEntryToHistory(url);
        shadowOf(wv).pushEntryToHistory(url + "#comments"); // a link followed in the page
        // Both key actions are sent, so the back handling is reached whichever of the two the
        // screen acts on.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) page.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        AppHost.settle(100);
        // Exactly one goBack on the WebView, with the activity still open, shows that back steps
        // within the page first.
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    // ------------------------------------------------------------ job 2: history

    @Test
    public void historyPagesFifteenEventsAndARowOpensItsPage() throws Exception {
        for (int i = 0; i < 15; i++) {
            // The 15 extra events each begin one day (86400000 ms) earlier than the one before.
            StubServer.start().add("activities", "{\"NAME\":\"活动" + i + "\",\"STATUS\":1,\"BEGIN_DATE\":" + (1700000000000L - i * 86400000L) + "}");
        }
        Activity page = AppHost.launch(MoreActivityController.class, new Intent().putExtra("activity_id", 401L));
        ListView list = tap(page, R.id.rl_history, MoreActivityHistoryActivity.class).findViewById(R.id.listView);
        // The adapter count is awaited: 17 after the first load and 19 after the next page. It
        // counts adapter rows, not server rows.
        AppHost.waitFor("first page", () -> list.getAdapter().getCount() == 17, 5000);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("2024进口食品清关实务沙龙", ((TextView) first.findViewById(R.id.tv_activity_title)).getText().toString());
        assertEquals("进行中", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        ((ViewGroup) list.getAdapter().getView(16, null, list)).getChildAt(0).performClick();
        AppHost.waitFor("second page", () -> list.getAdapter().getCount() == 19, 5000);
        View lastRow = list.getAdapter().getView(17, null, list);
        assertEquals("已结束", ((TextView) lastRow.findViewById(R.id.tv_state)).getText().toString());
        lastRow.performClick();
        Intent open = AppHost.nextStarted();
        assertEquals(MoreActivityController.class.getName(), open.getComponent().getClassName());
        // Adapter row 17 opens the event stored at index 16 of the activities table.
        assertEquals(rows("activities").getJSONObject(16).getLongValue("ID"), open.getLongExtra("activity_id", 0));
    }

    // ------------------------------------------------------------ job 3: registration and pay

    static Activity registration() throws Exception {
        Activity page = tap(main(), R.id.rl_b2b, MoreActivityController.class);
        load(page(page));
        js(page(page), "enter");
        Activity reg = AppHost.follow();
        // The registration screen loads its event asynchronously, so callers get it only once the
        // name is shown.
        AppHost.waitFor("event", () -> text(reg, R.id.tv_activity_name).length() > 0, 5000);
        return reg;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registrationWithPaidTicketOpensPayAndIsListedInMyB2bOrders() throws Exception {
        Activity reg = registration();
        assertEquals("2024进口食品清关实务沙龙", text(reg, R.id.tv_activity_name));
        assertEquals("已有12人报名限100人报名", text(reg, R.id.tv_activity_join_count));
        View ticket = reg.findViewById(R.id.ticket);
        assertEquals("￥99.0", ((TextView) ticket.findViewById(R.id.tv_ticket_fee)).getText().toString());
        assertEquals("50", ((TextView) ticket.findViewById(R.id.tv_num)).getText().toString());
        // The ticket must be picked before submitting; its 99.0 fee becomes the order amount.
        ticket.findViewById(R.id.rootView).performClick();
        type(reg, R.id.et_name, "王小明");
        type(reg, R.id.et_phone, "13800000000");
        type(reg, R.id.et_company, "宁波进出口有限公司");
        reg.findViewById(R.id.tv_submit).performClick();
        // After a successful submit, the app shows a toast, finishes the registration screen and
        // opens the pay screen.
        AppHost.waitFor("pay", () -> AppHost.started(PayActivity.class), 5000);
        assertEquals("报名成功", toast());
        assertTrue(reg.isFinishing());
        JSONObject o = last("orders");
        // The pay screen is handed the same ORDER_SN the server stored, so payment is tied to that
        // order.
        assertEquals(o.getString("ORDER_SN"), AppHost.nextStarted().getStringExtra("ORDER_SN"));
        assertEquals(4, o.getIntValue("TYPE"));
        assertEquals(0, o.getIntValue("TICKET_TYPE"));
        assertEquals(99.0, o.getDoubleValue("AMOUNT"), 0);
        assertEquals("宁波进出口有限公司", o.getString("COMPANY"));
        Activity orders = AppHost.launch(OrderMyOrderActivity.class, new Intent());
        orders.findViewById(R.id.ll_b2b).performClick();
        ListView list = orders.findViewById(R.id.listView);
        // The B2B tab loads asynchronously. The check passes once any adapter item is an Order
        // with this order's SN, and items that aren't Order are skipped.
        AppHost.waitFor("b2b order", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object x = list.getAdapter().getItem(i);
                if (x instanceof Order && o.getString("ORDER_SN").equals(((Order) x).getORDER_SN())) return true;
            }
            return false;
        }, 5000);
    }

    @Test
    public void registrationNeedsNameAndPhoneAndAnOpenEvent() throws Exception {
        Activity reg = registration();
        // Validation runs name first, then phone, and each stops the submit with its own toast.
        reg.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入名字", toast());
        type(reg, R.id.et_name, "王小明");
        reg.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入电话号码", toast());
        // The event's STATUS is changed on the server after the screen has loaded. The refusal
        // that follows therefore comes from the submit step, not from the loaded page.
        StubServer.start().update("activities", "401", "{\"STATUS\":1}");
        type(reg, R.id.et_phone, "13800000000");
        reg.findViewById(R.id.tv_submit).performClick();
        AppHost.waitFor("refusal", () -> "活动已结束".equals(toast()), 5000);
        assertFalse(reg.isFinishing());
        // A refused submit must leave the screen open and create no order.
        assertEquals(0, newOrders());
    }

    // ------------------------------------------------------------ jobs 5 and 6: subscriptions

    static void confirmTips() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The test fails unless the newest dialog is a showing SimpleTipsDialog; its right button
        // confirms.
        assertTrue(d instanceof SimpleTipsDialog && d.isShowing());
        d.findViewById(R.id.tv_right).performClick();
    }

    static boolean on(ToggleButton t) throws Exception {
        // The state is read from the private toggleOn field by reflection.
        Field f = ToggleButton.class.getDeclaredField("toggleOn");
        f.setAccessible(true);
        return f.getBoolean(t);
    }

    @Test
    public void subscriptionUsesConfigPricesHighlightedPeriodAndSendTypeFromSettings() throws Exception {
        Activity sub = tap(main(), R.id.rl_subscribe, MoreSubscribeServiceActivity.class);
        // The prices come from server config, so the test waits for the filled-in text.
        AppHost.waitFor("prices", () -> text(sub, R.id.tv_tariff_update_m).equals("(10元/月)"), 5000);
        assertEquals("免费订阅", text(sub, R.id.tv_classify));
        // switch2 selects the send type that the settings test shows is stored as "0", which is
        // why SEND_TYPE 0 is expected below.
        tap(sub, R.id.rl_img3, MoreSubscribeSettingActivity.class).findViewById(R.id.switch2).performClick();
        sub.findViewById(R.id.tv_subscribe1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SubscribeServiceDialog);
        assertEquals("50.0元", ((TextView) d.findViewById(R.id.tv_desc2)).getText().toString());
        // Choosing the second period sets the 50.0 price shown in the dialog and stores
        // CIRCLE_TIME 1.
        d.findViewById(R.id.ll_item2).performClick();
        d.findViewById(R.id.ll_ok).performClick();
        confirmTips();
        AppHost.waitFor("order", () -> "订阅成功".equals(toast()), 5000);
        JSONObject o = last("orders");
        assertEquals(3, o.getIntValue("TYPE"));
        assertEquals(1, o.getIntValue("CIRCLE_TIME"));
        assertEquals(50.0, o.getDoubleValue("AMOUNT"), 0);
        assertEquals(0, o.getIntValue("SEND_TYPE"));
        // A second subscription confirmed without picking a period again still orders the
        // highlighted period, CIRCLE_TIME 1 at 50.0.
        sub.findViewById(R.id.tv_subscribe1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
        confirmTips();
        // newOrders() is awaited rather than the last row, because the last row already matches
        // the first order.
        AppHost.waitFor("second order", () -> newOrders() == 2, 5000);
        assertEquals(1, last("orders").getIntValue("CIRCLE_TIME"));
        assertEquals(50.0, last("orders").getDoubleValue("AMOUNT"), 0);
    }

    @Test
    public void freeSubscriptionStartsAtOnceAndShowsDaysLeft() {
        Activity sub = tap(main(), R.id.rl_subscribe, MoreSubscribeServiceActivity.class);
        AppHost.waitFor("prices", () -> text(sub, R.id.tv_restriction).equals("免费订阅"), 5000);
        sub.findViewById(R.id.tv_subscribe3).performClick();
        confirmTips();
        AppHost.waitFor("days left", () -> text(sub, R.id.tv_leave_time3).startsWith("剩余"), 5000);
        JSONObject r = last("readers");
        assertEquals(2, r.getIntValue("SERVICE_TYPE"));
        // Days left is the remaining time divided by 86400000 ms, rounded down. For example, 30
        // days and 5 hours ahead shows 30.
        assertEquals("剩余" + (r.getLongValue("END_TIME") - System.currentTimeMillis()) / 86400000L + "天", text(sub, R.id.tv_leave_time3));
        assertEquals("续订", text(sub, R.id.tv_subscribe3));
    }

    @Test
    public void settingsSwitchesAreExclusiveAndKeptForTheAccount() throws Exception {
        main();
        // The stored send type is keyed by "send_type" plus the account's phone number. An empty
        // value means nothing chosen, which shows SMS on.
        MyApp.getCache().put("send_type13800000000", ""); // nothing chosen yet
        Activity set = AppHost.launch(MoreSubscribeSettingActivity.class, new Intent());
        ToggleButton sms = set.findViewById(R.id.switch1), mail = set.findViewById(R.id.switch2);
        assertTrue(on(sms));
        assertFalse(on(mail));
        // Turning mail on turns SMS off and stores "0". Turning SMS on turns mail off and stores
        // "1".
        mail.performClick();
        assertFalse(on(sms));
        assertEquals("0", MyApp.getCache().getAsString("send_type13800000000"));
        sms.performClick();
        assertFalse(on(mail));
        assertEquals("1", MyApp.getCache().getAsString("send_type13800000000"));
        mail.performClick();
        // A fresh settings screen reads the cached choice, so mail stays on for this account.
        Activity again = AppHost.launch(MoreSubscribeSettingActivity.class, new Intent());
        assertTrue(on(again.findViewById(R.id.switch2)));
        assertFalse(on(again.findViewById(R.id.switch1)));
    }
}
