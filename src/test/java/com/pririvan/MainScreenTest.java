/*
 * Drives the main screen in Robolectric by clicking views by id and checking visibility, text
 * colours, toasts, tips dialogs and the intents the screen starts. Each test resets the stub
 * server, seeds any rows it needs, and only then logs in through the login screen or enters as a
 * guest, since the screen reads that data as it opens. The static helpers for fragments, forum
 * lists, pulls and taps are shared: MessagesTest reuses the pull gesture, and this class calls
 * MessagesTest.send to deliver chat messages. tearDown signs out after every test, so no user or
 * chat state carries over to the next one.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pririvan.More.MoreImport1Activity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.Query.QueryHS.QueryHSActivity;
import com.pririvan.Query.QueryTax.QueryTaxActivity;
import com.pririvan.User.UserHelp.UserHelpController;
import com.pririvan.User.UserReply.UserReplyController;
import com.pririvan.activity.GoodsListActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.MessageActivity;
import com.pririvan.activity.MyPostsActivity;
import com.pririvan.activity.Register1Activity;
import com.pririvan.activity.SettingActivity;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.db.DbOpenHelper;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.fragment.ForumCommunicationFragment;
import com.pririvan.fragment.ForumDemandFragment;
import com.pririvan.fragment.ForumHomeFragment;
import com.pririvan.fragment.MoreHomeFragment;
import com.pririvan.fragment.QueryHomeFragment;
import com.pririvan.model.Post;
import com.pririvan.server.StubServer;
import com.pririvan.widgets.pulltorefresh.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The main screen's tabs, query status, forum lists, side menu, guest browsing, badge and logout. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        // The server is cleared before any screen launches, so rows or stubbed failures from an
        // earlier test can't reach this one.
        StubServer.start().reset();
        // Touch mode matches a finger-driven device, where views change focus on touch only if
        // they are focusable in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() {
        // Signs out whether the test logged in or only browsed as a guest.
        AppHost.signOut();
    }

    /** Logs in with the account as the login screen does and opens the main screen it asks for. */
    static MainActivity loggedIn(String account) {
        // The fixed password matches the one addUser stores for new accounts. Most tests use
        // 13800000000 without adding it, so they rely on the server holding that account after a
        // reset.
        LoginActivity login = StartTest.typeLogin(account, "123456");
        // Login is asynchronous. The login screen finishing is taken as the sign that it
        // succeeded, with up to 8 s allowed.
        AppHost.waitFor("login", login::isFinishing, 8000);
        // The cast fails unless the activity that the login screen started is the main screen.
        MainActivity main = (MainActivity) AppHost.follow();
        // Gives the main screen's first loads time to land before callers read its views.
        AppHost.settle(500);
        return main;
    }

    /** "随便看看" on the login screen. */
    static MainActivity guest() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        // No account is typed, so no user is stored. The guest test relies on this when it checks
        // that getUser_2() is null.
        login.findViewById(R.id.tv_look).performClick();
        MainActivity main = (MainActivity) AppHost.follow();
        AppHost.settle(500);
        return main;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every posted or delayed task that
     * falls due in that span, such as the side menu's animation.
     */
    static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String startedClass() {
        // The tests read one started intent per click, in the order the clicks happened.
        Intent i = AppHost.nextStarted();
        // A missing intent gives null instead of throwing, so callers can assert that nothing was
        // started.
        return i == null ? null : i.getComponent().getClassName();
    }

    static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void threeTabsAndTitleBarFollowTheTab() {
        MainActivity main = loggedIn("13800000000");
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_page_id);
        FragmentManager fm = main.getSupportFragmentManager();
        // The query and more pages are attached to the pager as soon as the screen opens, before
        // any tab is touched.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(pager, fragment(fm, QueryHomeFragment.class).getView().getParent());
        assertEquals(pager, fragment(fm, MoreHomeFragment.class).getView().getParent());
        View publish = main.findViewById(R.id.rl_publish), callCenter = main.findViewById(R.id.rl_callcenter);
        assertEquals(View.GONE, publish.getVisibility());

        // The forum button selects page 2 and the more button selects page 1.
        main.findViewById(R.id.rl_form_btn).performClick();
        // The forum fragment is looked up only after the switch. A pager keeps one page on each
        // side by default, so from page 0 the page at index 2 has no view yet.
        AppHost.settle(300);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(pager, fragment(fm, ForumHomeFragment.class).getView().getParent());
        assertEquals(View.VISIBLE, publish.getVisibility());
        assertEquals(View.GONE, callCenter.getVisibility());
        // The selected tab's label takes topBarColor and the other labels take textGray.
        assertEquals(main.getResources().getColor(R.color.topBarColor), text(main, R.id.btn_tv3).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.textGray), text(main, R.id.btn_tv1).getCurrentTextColor());

        // There is no settle here: the page index and the title-bar buttons must already have
        // changed when the click returns.
        main.findViewById(R.id.rl_btn_more).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, publish.getVisibility());
        assertEquals(View.VISIBLE, callCenter.getVisibility());
    }

    /** A new user (password 123456, member level 2), with or without a bound phone; returns its ID. */
    static String addUser(String account, boolean phone) {
        // M_TEL is written, holding the account itself, only when phone is true; otherwise the key
        // is left out entirely. The returned ID is the server's member ID, which callers use as
        // HS_MEMBER_ID.
        return StubServer.start().add("users", "{\"M_ACCOUNT\":\"" + account + "\",\"M_NICKNAME\":\"李四\",\"M_LEVEL\":2,"
                + "\"PASSWORD\":\"e14fcd72fc01736928c70c08a0328de5\"" + (phone ? ",\"M_TEL\":\"" + account + "\"}" : "}"));
    }

    @Test
    public void queryTabShowsServerCountsAndSearches() {
        String id = addUser("13900000009", true);
        // The two type-1 rows give an import count of 2. Of the type-0 and type-3 rows, exactly
        // one counts as export and neither counts as classify, so the tiles read 2, 1 and 0.
        for (int type : new int[]{1, 1, 0, 3}) {
            StubServer.start().add("orders", "{\"HS_MEMBER_ID\":\"" + id + "\",\"TYPE\":" + type + ",\"STATE\":1,\"TIME\":1}");
        }
        MainActivity main = loggedIn("13900000009");
        // The level label serves as the sign that the status reply has been applied before the
        // counts are read. Level 2 from addUser shows as the senior-member text.
        AppHost.waitFor("status", () -> text(main, R.id.tv_m_level).getText().toString().equals("高级会员"), 5000);
        assertEquals("2", text(main, R.id.tv_import_count).getText().toString());
        assertEquals("1", text(main, R.id.tv_export_count).getText().toString());
        assertEquals("0", text(main, R.id.tv_classify_count).getText().toString());

        EditText content = (EditText) main.findViewById(R.id.et_content);
        // A blank entry of two spaces counts as empty: it raises a toast and starts no screen.
        content.setText("  ");
        main.findViewById(R.id.rl_search).performClick();
        assertEquals("请输入查询内容", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.nextStarted());
        content.setText("奶粉");
        main.findViewById(R.id.rl_search).performClick();
        Intent hs = AppHost.nextStarted();
        assertEquals(QueryHSActivity.class.getName(), hs.getComponent().getClassName());
        assertEquals("奶粉", hs.getStringExtra("content"));
        // After switching to the tax tab, the same search button starts the tax query instead of
        // the HS query.
        main.findViewById(R.id.tv_taxquery).performClick();
        content.setText("0402");
        main.findViewById(R.id.rl_search).performClick();
        Intent tax = AppHost.nextStarted();
        assertEquals(QueryTaxActivity.class.getName(), tax.getComponent().getClassName());
        assertEquals("0402", tax.getStringExtra("content"));

        // The import tile opens the order list with type 1, the same TYPE that was counted for it.
        main.findViewById(R.id.ll_import_count).performClick();
        Intent orders = AppHost.nextStarted();
        assertEquals(OrderMyOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("type", -1));
        main.findViewById(R.id.ll_import).performClick();
        assertEquals(MoreImport1Activity.class.getName(), startedClass());
        main.findViewById(R.id.ll_weituo).performClick();
        assertEquals(GoodsListActivity.class.getName(), startedClass());
    }

    @Test
    public void failedLoadsShowTheNetworkMessage() {
        // Both the status call and the forum ad-title call fail for the whole test, including
        // every load that login and the forum tab trigger.
        StubServer.start().down("/user/getStatus");
        StubServer.start().down("/forum/getAdTitle");
        MainActivity main = loggedIn("13800000000");
        AppHost.waitFor("status error", () -> "信号不好，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // When status fails, the count keeps its initial 0.
        assertEquals("0", text(main, R.id.tv_import_count).getText().toString());
        // The toast is cleared so the next wait can't be satisfied by the status error still being
        // the latest toast.
        ShadowToast.reset();
        main.findViewById(R.id.rl_form_btn).performClick();
        AppHost.waitFor("ads error", () -> "信号不好，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ForumHomeFragment forum = fragment(main.getSupportFragmentManager(), ForumHomeFragment.class);
        XListView community = list(fragment(forum.getChildFragmentManager(), ForumCommunicationFragment.class));
        // The ad pager's container is hidden when the ad titles fail to load.
        assertEquals(View.GONE, ((View) community.findViewById(R.id.viewPager).getParent()).getVisibility());
        // Posts don't depend on the ad call, so the community list still fills. No posts were
        // seeded, so these 2 rows are what the server holds after a reset.
        AppHost.waitFor("posts all the same", () -> rows(community) == 2, 5000);
    }

    /**
     * Returns the first fragment of the class held directly by this manager; nested pages need the
     * parent's child manager. It fails the test instead of returning null, so callers can chain
     * getView() directly.
     */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static XListView list(Fragment page) {
        // Both forum pages show their posts in a list with the id listView.
        return (XListView) page.getView().findViewById(R.id.listView);
    }

    static int rows(XListView list) {
        // The list wraps its adapter with its header and footer views, so the wrapped adapter's
        // count covers data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The user drags the list down from its top and lets go. */
    static void pullDown(XListView list) {
        // All four events go straight to the list's onTouchEvent with time 0. The 1 px move starts
        // a drag at the top, the move to y=400 pulls 299 px further, and the release there starts
        // the refresh that the tests wait for.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 101, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    static void addPost(int board, int type, String title) {
        // The posts belong to member 10000. CONTENT is itself a JSON string of text and an empty
        // image list, so it is escaped once for the outer JSON and again for Java. TIME is the
        // current clock, so a post added later is newer.
        StubServer.start().add("posts", "{\"BOARD_ID\":" + board + ",\"TYPE\":" + type + ",\"HS_MEMBER_ID\":\"10000\",\"TITLE\":\"" + title
                + "\",\"CONTENT\":\"{\\\"data\\\":\\\"内容\\\",\\\"imgs\\\":[]}\",\"TIME\":" + System.currentTimeMillis() + "}");
    }

    @Test
    public void forumTabListsPagesAndRefreshes() {
        // The 20 community posts on board 0 fill exactly one page.
        for (int i = 0; i < 20; i++) addPost(0, 0, "交流" + i);
        for (int i = 0; i < 4; i++) {
            // Four recommended goods are added for the demand page's goods strip, which is later
            // expected to hold 6 child views.
            StubServer.start().add("goods", "{\"NAME\":\"推荐" + i + "\",\"PRICE\":9.5,\"BG_IMGS\":\"\",\"RECOMMAND\":1,\"TIME\":" + i + "}");
        }
        MainActivity main = loggedIn("13800000000");
        main.findViewById(R.id.rl_form_btn).performClick();
        AppHost.settle(300);
        ForumHomeFragment forum = fragment(main.getSupportFragmentManager(), ForumHomeFragment.class);
        XListView community = list(fragment(forum.getChildFragmentManager(), ForumCommunicationFragment.class));
        AppHost.waitFor("community posts", () -> rows(community) == 20, 5000);
        ViewPager ads = (ViewPager) community.findViewById(R.id.viewPager);
        AppHost.waitFor("ads", () -> ads.getAdapter().getCount() == 2, 5000);

        ((View) ReflectionHelpers.getField(community, "footerText")).performClick();
        AppHost.waitFor("next page", () -> rows(community) == 22, 5000);
        // This post is added after the first load. The refresh must cut the list back to one page
        // of 20 rows with this newest post first.
        addPost(0, 0, "最新帖子");
        pullDown(community);
        AppHost.waitFor("refresh", () -> rows(community) == 20, 5000);
        // The item index on the wrapping adapter counts the headers too, so the first data row is
        // at getHeaderViewsCount().
        assertEquals("最新帖子", ((Post) community.getAdapter().getItem(community.getHeaderViewsCount())).getTITLE());

        XListView demand = list(fragment(forum.getChildFragmentManager(), ForumDemandFragment.class));
        // The demand page's 2 posts come from the server's own rows, not from the board-0 posts
        // seeded above.
        AppHost.waitFor("demand posts", () -> rows(demand) == 2, 5000);
        LinearLayout goods = (LinearLayout) demand.findViewById(R.id.ll_goodes);
        AppHost.waitFor("goods", () -> goods.getChildCount() == 6, 5000);
        demand.findViewById(R.id.ll_filter).performClick();
        // The filter opens a popup window rather than a dialog, so its content is found through
        // the application shadow's latest popup. Choosing tv_item2 narrows the list to demand
        // posts, which leaves 1 row.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item2).performClick();
        AppHost.waitFor("demands only", () -> rows(demand) == 1, 5000);
        assertEquals("求购不锈钢餐具", ((Post) demand.getAdapter().getItem(demand.getHeaderViewsCount())).getTITLE());
    }

    /** A tap on the screen at (x, y), as the touch screen delivers it. */
    static void tap(Activity a, float x, float y) {
        // The events are dispatched from the decor view, so the touch travels through the whole
        // view tree and any view drawn over the target, unlike performClick.
        View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 10 ms after the DOWN, well inside the long-press timeout, so it counts as a
        // tap.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // 400 ms of frames let any animation started by the tap finish.
        frames(400);
    }

    @Test
    public void sideMenuEntriesOpenTheirScreensAndATapBesideItClosesIt() {
        MainActivity main = loggedIn("13800000000");
        View menu = main.findViewById(R.id.rl_menu_root);
        // vBg is shown for as long as the side menu is open.
        main.findViewById(R.id.rl_open_id).performClick();
        frames(400);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vBg).getVisibility());
        assertEquals("王小明", ((TextView) menu.findViewById(R.id.nickname_id)).getText().toString());
        // Each entry gives the menu row, the screen it must start, and the expected type extra. A
        // value of -1 is getIntExtra's default and means that no type is sent.
        Object[][] entries = {{R.id.rl_profile, UserDataActivity.class, 1}, {R.id.rl_publish, MyPostsActivity.class, 0},
                {R.id.rl_collected, MyPostsActivity.class, 1}, {R.id.rl_order, OrderMyOrderActivity.class, -1},
                {R.id.rl_help, UserHelpController.class, -1}, {R.id.rl_reply, UserReplyController.class, -1},
                {R.id.rl_setting, SettingActivity.class, -1}};
        for (Object[] e : entries) {
            menu.findViewById((Integer) e[0]).performClick();
            // The intent is taken right after each click, so every started screen is paired with
            // the row that caused it.
            Intent i = AppHost.nextStarted();
            assertEquals(((Class<?>) e[1]).getName(), i.getComponent().getClassName());
            assertEquals(e[2], i.getIntExtra("type", -1));
        }
        View beside = main.findViewById(R.id.left_menu_id);
        // The tap lands 5 px inside the right edge of left_menu_id, halfway down its height, and
        // must close the menu.
        tap(main, beside.getWidth() - 5, beside.getHeight() / 2f);
        assertEquals(View.GONE, main.findViewById(R.id.vBg).getVisibility());
        // Once the menu is closed, its rows stop taking clicks.
        assertFalse(menu.findViewById(R.id.rl_profile).isClickable());
    }

    static SimpleTipsDialog tips() {
        // Casts whatever dialog was shown last, so this must be called right after the screen
        // shows its tips dialog.
        return (SimpleTipsDialog) ShadowDialog.getLatestDialog();
    }

    static String tipText() {
        return ((TextView) tips().findViewById(R.id.tv_desc)).getText().toString();
    }

    @Test
    public void guestBrowsesAndProtectedActionsLeadToLogin() {
        MainActivity main = guest();
        assertNull(MyApp.getInstance().getUser_2());
        // The status load still runs for a guest and shows the guest level text.
        AppHost.waitFor("guest status", () -> text(main, R.id.tv_m_level).getText().toString().equals("游客"), 5000);
        main.findViewById(R.id.rl_open_id).performClick();
        // For a guest the menu stays closed and the tips dialog appears in its place.
        assertEquals("您还没有登录,暂不能操作", tipText());
        assertEquals(View.GONE, main.findViewById(R.id.vBg).getVisibility());
        // tv_right confirms and leads to the login screen, while tv_left only closes the dialog.
        tips().findViewById(R.id.tv_right).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        tips().dismiss();

        main.findViewById(R.id.ll_import).performClick();
        // This message uses a full-width comma where the menu's message uses an ASCII one, and
        // each assertion keeps the text exactly as its screen shows it.
        assertEquals("您还没有登录，暂不能操作", tipText());
        tips().findViewById(R.id.tv_right).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());

        main.findViewById(R.id.rl_msg).performClick();
        assertTrue(tips().isShowing());
        tips().findViewById(R.id.tv_left).performClick();
        assertFalse(tips().isShowing());
        // From the forum tab, the publish button is blocked in the same way and starts nothing.
        main.findViewById(R.id.rl_form_btn).performClick();
        main.findViewById(R.id.rl_publish).performClick();
        assertTrue(tips().isShowing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void userWithoutPhoneIsAskedToBindOne() {
        // The account name is not a phone number and has no M_TEL. Messages need a bound phone, so
        // confirming leads to the first registration step instead of the login screen.
        addUser("nophone", false);
        MainActivity main = loggedIn("nophone");
        main.findViewById(R.id.rl_msg).performClick();
        assertEquals("您还没有绑定手机,暂不能操作", tipText());
        tips().findViewById(R.id.tv_right).performClick();
        assertEquals(Register1Activity.class.getName(), startedClass());
    }

    @Test
    public void friendsSyncAndUnreadBadge() throws Exception {
        // Member 10001 is the account 13800000000, and 10000 is the member whose chat name is
        // service, as MessagesTest's searches show. After login this friend row is synced into the
        // chat model together with its alias.
        StubServer.start().add("friends", "{\"HS_MEMBER_ID\":\"10001\",\"FRIEND_ID\":\"10000\",\"ALIAS\":\"老客服\"}");
        MainActivity main = loggedIn("13800000000");
        AppHost.waitFor("friends", () -> HxChatHelper.getInstance().getModel().getFriends().containsKey("service"), 5000);
        assertEquals("老客服", HxChatHelper.getInstance().getModel().getFriends().get("service").getAlias());
        View badge = main.findViewById(R.id.msg_tip_id);
        assertEquals(View.GONE, badge.getVisibility());

        MessagesTest.send("service", "13800000000", "你好", false);
        AppHost.waitFor("badge", () -> badge.getVisibility() == View.VISIBLE, 3000);
        // A freshly created main screen must show the badge from the stored unread state, not only
        // from a live event.
        MainActivity again = AppHost.launch(MainActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.msg_tip_id).getVisibility());
        again.findViewById(R.id.rl_msg).performClick();
        assertEquals(MessageActivity.class.getName(), startedClass());

        // The conversation is marked read in the chat client, then the message screen's result is
        // replayed with request code 1 and the activityClass extra, so the main screen checks
        // again and hides the badge.
        EMClient.getInstance().chatManager().getConversation("service", EMConversation.EMConversationType.Chat).markAllMessagesAsRead();
        shadowOf(again).receiveResult(new Intent(again, MessageActivity.class), 1, new Intent().putExtra("activityClass", "MessageActivity"));
        assertEquals(View.GONE, again.findViewById(R.id.msg_tip_id).getVisibility());
    }

    @Test
    public void menuButtonOpensTheMenuWhileTheBadgeShows() throws Exception {
        MainActivity main = loggedIn("13800000000");
        MessagesTest.send("service", "13800000000", "你好", false);
        // isShown also requires every ancestor to be visible, which makes this wait stricter than
        // a plain visibility check.
        AppHost.waitFor("badge", () -> main.findViewById(R.id.msg_tip_id).isShown(), 3000);
        // Extra frames let layout run after the badge appears, so the button's location in the
        // window is current.
        frames(100);
        View open = main.findViewById(R.id.rl_open_id);
        int[] at = new int[2];
        open.getLocationInWindow(at);
        // A real tap at the centre of the open button goes through the decor view, so if the badge
        // took the touch instead, the test would fail. performClick would skip that path.
        tap(main, at[0] + open.getWidth() / 2f, at[1] + open.getHeight() / 2f);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vBg).getVisibility());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void logoutFromTheSideMenu() {
        MainActivity main = loggedIn("13800000000");
        main.findViewById(R.id.rl_open_id).performClick();
        frames(400);
        main.findViewById(R.id.rl_login_out).performClick();
        assertEquals("您是否要退出登录", tipText());
        // Declining with tv_left keeps the user logged in.
        tips().findViewById(R.id.tv_left).performClick();
        assertNotNull(MyApp.getInstance().getUser_2());
        main.findViewById(R.id.rl_login_out).performClick();
        // Confirming signs out of chat, clears the user, sets the cached login_user to an empty
        // string, drops the database helper's instance, finishes the main screen and starts the
        // login screen.
        tips().findViewById(R.id.tv_right).performClick();

        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(MyApp.getInstance().getUser_2());
        assertEquals("", MyApp.getCache().getAsString("login_user"));
        // instance is a private static field, so it is read through reflection.
        assertNull(ReflectionHelpers.getStaticField(DbOpenHelper.class, "instance"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedClass());
    }
}
