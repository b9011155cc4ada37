/*
 * Robolectric tests that drive the app's message, help and feedback screens after a fresh login
 * against the stub server. Each test resets the server, closes the database helper, logs in and
 * keeps the main screen, so every test starts from the same state. Notices arrive as the broadcast
 * the push SDK would send. The tests then check the conversation model, open the notice lists and
 * follow taps into detail screens. The static helpers read rows through the list's adapter,
 * skipping header rows, so assertions see bound row views without scrolling.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pririvan.Notice.QuanNotice.QuanNoticeDetails.QuanNoticeDetailsController;
import com.pririvan.User.UserHelp.UserHelpController;
import com.pririvan.User.UserReply.UserReplyController;
import com.pririvan.activity.LoginActivity;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.db.DbOpenHelper;
import com.pririvan.dialog.OrderTipDialog;
import com.pririvan.model.RcConversation;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Pushed notices (subscription, order review, announcement), the help page and feedback. */
@RunWith(AppTestRunner.class)
public class NoticeTest {
    /**
     * The screen reached right after login; every test starts its navigation from here.
     */
    private Activity main;

    @Before
    public void setUp() {
        // Resetting before login keeps rows added by an earlier test out of the lists counted
        // here.
        StubServer.start().reset();
        // Closes the shared helper's connection before logging in, so this test's login and pushes
        // work against a freshly opened database.
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
        LoginActivity login = StartTest.typeLogin("13800000000", "123456");
        // Login finishes its activity on success; 8000 ms is the most the test waits for that.
        AppHost.waitFor("login", login::isFinishing, 8000);
        main = AppHost.follow();
    }

    @After
    public void tearDown() {
        // Ends the session opened in setUp so the next test's login starts signed out.
        AppHost.signOut();
    }

    /** Delivers a custom message as the push SDK broadcasts it to the app. */
    static void push(String title, String content, String extra) throws InterruptedException {
        // Android delivers an intent with a category only to receivers whose filter lists that
        // category, so the app package is added as one; the extra may be null, as one push below
        // sends.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.pririvan").putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, content).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Idling the main looper runs the receiver now rather than later; the short sleep then
        // gives it a moment before the caller reads the model.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    static View row(ListView list, int i) {
        // Adapter positions count header rows first, so index i is shifted past them: with one
        // header, data row 0 is adapter position 1. A null convertView makes the adapter build a
        // fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static int count(ListView list) {
        // Counts data rows only: an adapter count of 21 with one header and no footer gives 20.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // absent from v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the message screen and taps the notice row of that title ("订阅通知"...); waits for the notice list. */
    ListView openNotices(String title) {
        main.findViewById(R.id.rl_msg).performClick();
        ListView conversations = (ListView) AppHost.follow().findViewById(R.id.xlistview_id);
        // Conversations load asynchronously, so the test waits up to 3 s for at least one row
        // before scanning titles.
        AppHost.waitFor("conversations", () -> count(conversations) > 0, 3000);
        for (int i = 0; i < count(conversations); i++) {
            View r = row(conversations, i);
            // Every row whose title matches is clicked, not only the first.
            if (title.equals(text(r, R.id.jmsg_title))) r.findViewById(R.id.rl_jmsg_contactor).performClick();
        }
        // The notice list belongs to the screen the row click started, not the conversation
        // screen.
        ListView list = (ListView) AppHost.follow().findViewById(R.id.listView);
        AppHost.waitFor("notices", () -> count(list) > 0, 3000);
        return list;
    }

    @Test
    public void pushedSubscriptionNoticeListsAndOpensItsContent() throws Exception {
        // The push carrying a msgid extra becomes a notice conversation; the next push, with no
        // extra, is checked below to add nothing.
        push("税率更新", "8501项下税率已调整", "{\"msgid\":1001}");
        push("无关", "不是通知", null);
        RcConversation row = HxChatHelper.getInstance().getModel().loadConversations(0, 20).get(0);
        assertEquals(1, HxChatHelper.getInstance().getModel().loadConversations(0, 20).size());
        assertEquals(5, row.getMsgType());
        assertEquals("税率更新", row.getContent());
        // The unread count is 1 until the notice list is opened.
        assertEquals(1, row.getMsgCount());

        ListView list = openNotices("订阅通知");
        assertEquals(1, count(list));
        // Opening the notice list clears that conversation's unread count.
        assertEquals(0, HxChatHelper.getInstance().getModel().loadConversations(0, 20).get(0).getMsgCount());
        View notice = row(list, 0);
        assertEquals("税率更新", text(notice, R.id.title_tv));
        // Tapping a notice opens the details controller, which shows the pushed message body.
        notice.performClick();
        Activity details = AppHost.follow();
        assertTrue(details instanceof QuanNoticeDetailsController);
        assertEquals("8501项下税率已调整", text(details.getWindow().getDecorView(), R.id.content_id));
    }

    @Test
    public void orderReviewShowsReasonButtonOnlyWithReasonAndAnnouncementOpens() throws Exception {
        // Pushes with msgid 2101 and 2201 go to the order review list and 3001 to the announcement
        // list, as the two openNotices calls below show.
        push("订单审核通过", "您的订单已通过审核", "{\"msgid\":2101,\"order_sn\":2024001,\"checked_type\":-1}");
        push("订单审核未通过", "单证不全", "{\"msgid\":2201,\"order_sn\":2024002,\"checked_type\":1,\"reason\":\"缺少发票\"}");
        push("春节公告", "春节放假安排: 2月9日至17日", "{\"msgid\":3001}");

        ListView orders = openNotices("订单审核通知");
        assertEquals(2, count(orders));
        for (int i = 0; i < 2; i++) {
            View r = row(orders, i);
            // Row order is not assumed; each row is identified by its order number. The refused
            // one (checked_type 1 with a reason) must show the reason button, and the approved one
            // (checked_type -1) must hide it.
            boolean refused = text(r, R.id.order_num_id).equals("订单编号: 2024002");
            assertEquals(refused ? "单证不全" : "您的订单已通过审核", text(r, R.id.order_desc_id));
            assertEquals(refused ? View.VISIBLE : View.GONE, r.findViewById(R.id.btn_reason_id).getVisibility());
        }

        ListView announcements = openNotices("公告");
        assertEquals("春节公告", text(row(announcements, 0), R.id.title_tv));
        row(announcements, 0).performClick();
        Activity details = AppHost.follow();
        assertEquals("春节放假安排: 2月9日至17日", text(details.getWindow().getDecorView(), R.id.content_id));
        // The details screen's title is the same fixed text whichever notice opened it.
        assertEquals("详细", text(details.getWindow().getDecorView(), R.id.tv_title));
        // After both lists have been opened, no conversation keeps an unread count.
        for (RcConversation c : HxChatHelper.getInstance().getModel().loadConversations(0, 20)) assertEquals(0, c.getMsgCount());
    }

    @Test
    public void orderReviewReasonButtonShowsTheReason() throws Exception {
        push("订单审核未通过", "单证不全", "{\"msgid\":2201,\"order_sn\":2024002,\"checked_type\":1,\"reason\":\"缺少发票\"}");
        row(openNotices("订单审核通知"), 0).findViewById(R.id.btn_reason_id).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof OrderTipDialog && tip.isShowing());
        // The dialog shows the reason field from the extra, not the push content.
        assertEquals("缺少发票", text(tip.getWindow().getDecorView(), R.id.tv_desc));
    }

    @Test
    public void subscriptionNoticeTappedWhileTheNextPageLoads() throws Exception {
        // All 21 pushes share one msgid, so they fill a single list whose first page holds 20.
        for (int i = 0; i < 21; i++) push("税率更新" + i, "税率已调整", "{\"msgid\":1001}");
        ListView list = openNotices("订阅通知");
        assertEquals(20, count(list));
        // Starts loading the next page; the touches below arrive while that load is still running.
        GroupTest.loadMore(list);
        // Adding 5 puts the touch inside that child instead of on its top edge.
        int y = list.getChildAt(1).getTop() + 5; // the user taps the first notice while the next page loads
        // The touch events go straight to onTouchEvent, so the list's own touch handling runs
        // rather than a performClick on the row.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        AppHost.waitFor("second page", () -> count(list) == 21, 3000);
        // The earliest push, number 0, ends up at position 20, so the newest notices come first.
        assertEquals("税率更新0", text(row(list, 20), R.id.title_tv));
    }

    @Test
    public void helpLoadsTheServedHelpPage() throws Exception {
        main.findViewById(R.id.rl_help).performClick();
        UserHelpController help = (UserHelpController) AppHost.follow();
        // The URL the WebView last loaded is fetched again over the network, so the check is on
        // the page the server serves, not on what the WebView rendered.
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>帮助中心</h3>"));
        }
    }

    @Test
    public void feedbackListsMessagesWithRepliesAndSends() {
        StubServer server = StubServer.start();
        // Two rows for the same member: C_TYPE 0 is shown as sent and 1 as received, as the
        // assertions below check.
        server.add("messages", "{\"HS_MEMBER_ID\":\"10001\",\"C_TYPE\":0,\"C_CONTENT\":\"能开发票吗\",\"C_DATE\":\"1700000000000\"}");
        server.add("messages", "{\"HS_MEMBER_ID\":\"10001\",\"C_TYPE\":1,\"C_CONTENT\":\"可以开具\",\"C_DATE\":\"1700000060000\"}");
        main.findViewById(R.id.rl_reply).performClick();
        UserReplyController reply = (UserReplyController) AppHost.follow();
        ListView list = (ListView) reply.findViewById(R.id.listView);
        AppHost.waitFor("messages", () -> count(list) == 2, 5000);
        assertEquals("能开发票吗", text(row(list, 0), R.id.tv_send));
        // A sent row hides its receive view.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_receive).getVisibility());
        assertEquals("可以开具", text(row(list, 1), R.id.tv_receive));

        EditText content = (EditText) reply.findViewById(R.id.et_content);
        // The send button is looked up from the input's parent because list rows also contain
        // tv_send, and a lookup from the activity could return a row's view instead.
        View send = ((View) content.getParent()).findViewById(R.id.tv_send);
        // Input of only spaces is refused with a toast and nothing is sent.
        content.setText("  ");
        send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        content.setText("运费怎么算");
        send.performClick();
        // A send stores a row on the server and reloads the list, so it grows from 2 to 3.
        AppHost.waitFor("sent and reloaded", () -> count(list) == 3, 5000);
        assertEquals("运费怎么算", text(row(list, 2), R.id.tv_send));
        assertEquals("", content.getText().toString());
        assertTrue(server.rows("messages").contains("运费怎么算"));
    }

    @Test
    public void feedbackNetworkFailureStopsTheSpinner() {
        // The stub fails the message request, so the screen takes its network error path.
        StubServer.start().down("/user/getMsgNReply");
        main.findViewById(R.id.rl_reply).performClick();
        UserReplyController reply = (UserReplyController) AppHost.follow();
        AppHost.waitFor("failure", () -> "信号不好，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Waiting after the toast lets pending UI updates run before the check that neither
        // loading text remains.
        AppHost.settle(1000);
        assertFalse(AppHost.texts(reply).contains("加载中"));
        assertFalse(AppHost.texts(reply).contains("正在刷新"));
    }
}
