/*
 * Robolectric tests that drive the app's group screens against StubServer data and the EMClient
 * chat client, then assert on what the screens show and on the Intents they start. Each test
 * follows one path: log in, launch a screen, wait for its asynchronous load, click through, and
 * check either the screen or the stub's stored rows. The static helpers are shared by all tests.
 * They handle logging in and switching accounts, reading data rows past list headers and footers,
 * and reading group membership straight from the stub. setUp empties both the stub and the chat
 * client before each test, so every seeded row starts from the stub's own data alone.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.pririvan.Group.GroupDeclarationList.GroupDeclarationListController;
import com.pririvan.Group.GroupGoodsList.GroupGoodsListController;
import com.pririvan.Group.GroupHome.GroupHomeController;
import com.pririvan.Group.GroupList.GroupListController;
import com.pririvan.Group.GroupMembers.GroupMemberController;
import com.pririvan.Group.GroupMyGroup.GroupMyGroupController;
import com.pririvan.Group.GroupNoticeDetail.GroupNoticeDetailController;
import com.pririvan.Group.GroupNotify.GroupNotifyController;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.GoodsDetailActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.chat.tools.HxModel;
import com.pririvan.db.AppliedMessageDao;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.RcConversation;
import com.pririvan.server.StubServer;
import com.pririvan.widgets.pulltorefresh.PullToRefreshGridView;
import com.pririvan.widgets.pulltorefresh.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** My groups, browse and join, group home, notices, goods, members, join requests. */
@RunWith(AppTestRunner.class)
public class GroupTest {
    /**
     * Account typed at login for an ordinary group member. It is also passed to the chat client as
     * the applicant whose application the owner accepts.
     */
    static final String ME = "13800000000";

    /**
     * The stub is reset before the chat client is cleared, so no test sees another test's rows,
     * memberships, applications or blocked groups.
     */
    @Before
    public void setUp() {
        StubServer.start().reset();
        EMClient.getInstance().clearForTest();
    }

    @After
    public void tearDown() {
        // Signs out after every test, so the next test must log in through login() itself.
        AppHost.signOut();
    }

    /**
     * Logs in with password "123456" and waits up to 8 seconds for LoginActivity to finish. It
     * then takes the Intent that login started off the queue, so the test's later nextStarted
     * calls only see Intents its own clicks cause.
     */
    static void login(String account) {
        LoginActivity login = StartTest.typeLogin(account, "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        AppHost.nextStarted();
    }

    /** Logs out as the app does (chat, then local data) and logs in as another account. */
    static void switchTo(String account) {
        // Logging out starts an activity of its own, and nextStarted below drops that Intent.
        // Without it, login's own nextStarted would take the wrong one.
        MyApp.getInstance().loginOut(AppHost.NO_CALLBACK);
        MyApp.getInstance().clearUserInfo();
        AppHost.nextStarted();
        login(account);
    }

    /**
     * The action's exceptions pass straight up to the test.
     */
    static void as(String user, Callable<Object> action) throws Exception {
        EMClient.getInstance().runAs(user, action);
    }

    /**
     * Scans every group_members row in stored order and keeps the member ids whose GROUP_ID
     * matches. It returns an empty list when the group has none, and tests compare its toString,
     * for example "[10000]".
     */
    static List<String> members(long group) {
        List<String> out = new ArrayList<>();
        for (JSONObject m : JSON.parseArray(StubServer.start().rows("group_members"), JSONObject.class)) {
            if (m.getLongValue("GROUP_ID") == group) out.add(m.getString("HS_MEMBER_ID"));
        }
        return out;
    }

    /**
     * The adapter count includes the list's header and footer views. For example, 15 data rows
     * with one header and one footer gives 17 - 1 - 1 = 15.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Position 0 is the first data row after the headers. Passing a null convertView builds a
     * fresh view from the adapter's current data rather than reusing an on-screen one.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /**
     * The last adapter position is the footer. Clicking its first child asks the list for its next
     * page, so this expects the footer to be a ViewGroup.
     */
    static void loadMore(ListView list) {
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The group number stays empty until the group's details have been bound, so waiting for it
     * means the load has finished. A group the server does not know never fills it, which is why
     * the unknown-group test launches directly.
     */
    static GroupHomeController home(long id) {
        GroupHomeController home = AppHost.launch(GroupHomeController.class, new Intent().putExtra("group_id", id));
        AppHost.waitFor("group", () -> !text(home, R.id.tv_group_num).isEmpty(), 5000);
        return home;
    }

    @Test
    public void myGroupsCountPagesAndOpenChatHomeOrSearch() {
        // Seeds 15 groups with rising TIME values, each with member 10001. The header must then
        // count 16, the stub's own group 601 being the sixteenth.
        for (int i = 0; i < 15; i++) {
            String id = StubServer.start().add("groups", "{\"HX_ID\":\"hxm" + i + "\",\"NAME\":\"新群" + i + "\",\"OWNER_ID\":\"10000\",\"TIME\":" + (1718000000000L + i) + "}");
            StubServer.start().add("group_members", "{\"GROUP_ID\":" + id + ",\"HS_MEMBER_ID\":\"10001\"}");
        }
        login(ME);
        AppHost.launch(MainActivity.class, new Intent()).findViewById(R.id.rl_msg).performClick();
        AppHost.follow().findViewById(R.id.rl_group).performClick();
        GroupMyGroupController my = (GroupMyGroupController) AppHost.follow();
        ListView list = (ListView) my.findViewById(R.id.listView);
        // A page holds 15 rows, so the sixteenth only arrives after a load-more.
        AppHost.waitFor("first page", () -> rows(list) == 15, 5000);
        assertEquals("我加入的群(16)", text(my, R.id.tv_group_num));
        loadMore(list);
        AppHost.waitFor("second page", () -> rows(list) == 16, 5000);
        // 新群14 has the largest TIME and comes first, so the list is newest first. Group 601 ends
        // up at row 15.
        assertEquals("新群14", text(row(list, 0), R.id.tv_group_name));

        // Tapping the row opens the group chat with chatType 2 and the group's chat id and name.
        row(list, 15).performClick();
        Intent chat = AppHost.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("hxg601", chat.getStringExtra("toChatUsername"));
        assertEquals("进口食品交流群", chat.getStringExtra("toChatNickName"));
        // Tapping the icon instead opens the group home with the server id 601.
        row(list, 15).findViewById(R.id.iv_icon).performClick();
        assertTrue(AppHost.started(GroupHomeController.class));
        assertEquals(601L, AppHost.nextStarted().getLongExtra("group_id", 0));

        ((EditText) my.findViewById(R.id.et_content)).setText(" 关务 ");
        my.findViewById(R.id.rl_search).performClick();
        assertTrue(AppHost.started(GroupListController.class));
        Intent search = AppHost.nextStarted();
        assertTrue(search.getBooleanExtra("isSearchMode", false));
        assertEquals("关务", search.getStringExtra("keyword"));
    }

    @Test
    public void joinedCountErrorShowsItsOwnMessage() {
        login(ME);
        // With the session gone and the list path down, the toast must carry the server's login
        // message instead of a generic network failure.
        StubServer.start().reset(); // the server has lost the session
        StubServer.start().down("/group/getJoinedGroups");
        AppHost.launch(GroupMyGroupController.class, new Intent());
        AppHost.waitFor("count error", () -> ShadowToast.showedToast("请先登录"), 5000);
    }

    @Test
    public void searchedGroupIsAppliedToThroughChat() {
        login(ME);
        // In search mode the keyword matches exactly one group.
        GroupListController groups = AppHost.launch(GroupListController.class,
                new Intent().putExtra("isSearchMode", true).putExtra("keyword", "关务"));
        ListView list = (ListView) groups.findViewById(R.id.listView);
        AppHost.waitFor("search", () -> rows(list) == 1, 5000);
        View row = row(list, 0);
        assertEquals("跨境电商关务群", text(row, R.id.tv_group_name));
        assertEquals("加入", text(row, R.id.tv_join));
        // A successful application is also stored locally under the group's chat id with op 1 and
        // the group name as nickname.
        row.findViewById(R.id.tv_join).performClick();
        AppHost.waitFor("applied", () -> "申请加群成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        AppliedMessage sent = new AppliedMessageDao(groups).getmessage("hxg602", 1);
        assertEquals("跨境电商关务群", sent.getNickName());
        assertEquals(1, sent.getOp());
    }

    @Test
    public void joinFailsWithoutChatLogin() {
        login(ME);
        // Without search mode the list shows both groups, and the one already joined reads 已加入
        // instead of offering 加入.
        GroupListController groups = AppHost.launch(GroupListController.class, new Intent().putExtra("isSearchMode", false));
        ListView list = (ListView) groups.findViewById(R.id.listView);
        AppHost.waitFor("groups", () -> rows(list) == 2, 5000);
        assertEquals("已加入", text(row(list, 1), R.id.tv_join));
        // With the chat client logged out the application fails, and nothing may be stored
        // locally.
        EMClient.getInstance().logout(false, AppHost.NO_CALLBACK);
        row(list, 0).findViewById(R.id.tv_join).performClick();
        AppHost.waitFor("refused", () -> "申请加群失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertNull(new AppliedMessageDao(groups).getmessage("hxg602", 1));
    }

    /**
     * A group the chat client does not know counts as not blocked.
     */
    static boolean blocked(String hx) {
        EMGroup g = EMClient.getInstance().groupManager().getGroup(hx);
        return g != null && g.isMsgBlocked();
    }

    @Test
    public void groupHomeShowsGroupSwitchesMessagesAndQuits() {
        login(ME);
        GroupHomeController home = home(601);
        assertEquals("进口食品交流群", text(home, R.id.tv_title));
        assertEquals("601", text(home, R.id.tv_group_num));
        assertEquals("进口乳品、酒类等食品贸易交流，分享清关经验。", text(home, R.id.tv_group_desc));
        assertEquals("(2人)", text(home, R.id.tv_group_sum_member));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_quit_group).getVisibility());

        View toggle = home.findViewById(R.id.tb_receive_msg);
        // Java monitors are reentrant, so a call made on this thread would pass the lock and be
        // blocked before the assertion. A call made elsewhere finishes only after the block exits,
        // which the wait below then sees.
        synchronized (EMClient.getInstance()) { // the chat call waits for this lock unless it runs on this (the UI) thread
            toggle.performClick();
            assertFalse(blocked("hxg601"));
        }
        AppHost.waitFor("blocked", () -> blocked("hxg601"), 3000);
        home.finish();
        toggle = home(601).findViewById(R.id.tb_receive_msg); // shown off: one tap turns it on again
        toggle.performClick();
        AppHost.waitFor("unblocked", () -> !blocked("hxg601"), 3000);

        // Quitting is tried on a fresh home screen after the message setting has been restored.
        home = home(601);
        home.findViewById(R.id.rl_quit_group).performClick();
        assertEquals("你将会退出进口食品交流群", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_desc));
        // The dialog's left button confirms the quit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        AppHost.waitFor("quit", home::isFinishing, 5000);
        assertEquals("已成功退出该群", ShadowToast.getTextOfLatestToast());
        // The home screen reports the quit to its caller with result code 1 and isQuit. On the
        // server only the owner 10000 is left.
        assertEquals(1, shadowOf(home).getResultCode());
        assertTrue(shadowOf(home).getResultIntent().getBooleanExtra("isQuit", false));
        assertEquals("[10000]", members(601).toString());
    }

    @Test
    public void unknownGroupShowsServerMessage() {
        login(ME);
        // Group 999 exists nowhere in the stub, so the screen shows the server's own message.
        GroupHomeController home = AppHost.launch(GroupHomeController.class, new Intent().putExtra("group_id", 999L));
        AppHost.waitFor("reply", () -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // With no group loaded, tapping the member icons starts nothing, and the quit and message
        // rows stay hidden.
        home.findViewById(R.id.ll_member_icons).performClick();
        assertNull(AppHost.nextStarted());
        assertEquals(View.GONE, home.findViewById(R.id.rl_quit_group).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_receive).getVisibility());
    }

    @Test
    public void noticesPageAndOpenInDetail() {
        // Seeds 15 notices for group 601 with older TIME values than the stub's own two, which
        // therefore come first.
        for (int i = 0; i < 15; i++) StubServer.start().add("notices", "{\"GROUP_ID\":601,\"TITLE\":\"旧公告" + i + "\",\"TIME\":" + (1717000000000L + i) + "}");
        login(ME);
        Activity notices = AppHost.launch(GroupDeclarationListController.class, new Intent().putExtra("group_id", 601L));
        ListView list = (ListView) notices.findViewById(R.id.listView);
        AppHost.waitFor("first page", () -> rows(list) == 15, 5000);
        StubServer.start().down("/group/getNoticeList");
        MainScreenTest.pullDown((XListView) list); // fails: the next page is still page 1
        AppHost.waitFor("refresh to fail", () -> "信号不好，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Resetting also deletes the seeded notices, so they are added again before the next page
        // is asked for.
        StubServer.start().reset(); // the path is back (notices need no session)
        for (int i = 0; i < 15; i++) StubServer.start().add("notices", "{\"GROUP_ID\":601,\"TITLE\":\"旧公告" + i + "\",\"TIME\":" + (1717000000000L + i) + "}");
        loadMore(list);
        // The second page holds the remaining 2 rows, giving 17. This shows the failed refresh did
        // not move the page on.
        AppHost.waitFor("second page", () -> rows(list) == 17, 5000);

        // Row 0 is the newest notice, and the detail screen must show the same time text the list
        // row shows.
        row(list, 0).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof GroupNoticeDetailController);
        assertEquals("群公告", text(detail.findViewById(R.id.head_top), R.id.tv_title));
        assertEquals("乳品进口新规提醒", text(detail, R.id.tv_title));
        assertEquals("自下月起进口乳品需随附新版卫生证书，请提前准备。", text(detail, R.id.tv_content));
        assertEquals(text(row(list, 0), R.id.tv_time), text(detail, R.id.tv_time));
    }

    /**
     * The pull-to-refresh widget wraps the GridView that holds the adapter.
     */
    static GridView grid(Activity a) {
        return ((PullToRefreshGridView) a.findViewById(R.id.refreshGridView)).getRefreshableView();
    }

    /**
     * A null convertView gives a freshly bound cell for position i.
     */
    static View cell(GridView grid, int i) {
        return grid.getAdapter().getView(i, null, grid);
    }

    @Test
    public void goodsTabsListImportOrExportAndOpenDetail() {
        login(ME);
        Activity goods = AppHost.launch(GroupGoodsListController.class, new Intent().putExtra("group_id", 601L));
        GridView grid = grid(goods);
        // The import tab is shown first and holds one item for group 601.
        AppHost.waitFor("import goods", () -> grid.getAdapter().getCount() == 1, 5000);
        assertEquals("新西兰脱脂奶粉", text(cell(grid, 0), R.id.tv_desc));
        // Switching to the export tab reloads the grid, so the wait checks cell 0's text instead
        // of the count.
        goods.findViewById(R.id.tv_export).performClick();
        AppHost.waitFor("export goods", () -> "求购智利红酒".equals(text(cell(grid, 0), R.id.tv_desc)), 5000);
        // Prices are shown with ￥ and two decimal places.
        assertEquals("￥900.00", text(cell(grid, 0), R.id.tv_count));
        cell(grid, 0).performClick();
        Intent detail = AppHost.nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(312L, detail.getLongExtra("product_id", 0));
    }

    @Test
    public void ownerOpensMembersAndRemovesOne() {
        // Logs in as the group's owner, so the members screen offers removal.
        login("service");
        home(601).findViewById(R.id.ll_member_icons).performClick();
        GroupMemberController members = (GroupMemberController) AppHost.follow();
        GridView grid = grid(members);
        // The owner's name is shown in the header, and the second cell is member 10001.
        AppHost.waitFor("members", () -> grid.getAdapter().getCount() == 2, 5000);
        assertEquals("普瑞客服", text(members, R.id.tv_group_host_name));
        assertEquals("王小明", text(cell(grid, 1), R.id.tv_group_member_name));
        cell(grid, 1).performClick();
        Intent profile = AppHost.nextStarted();
        assertEquals(UserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("target_user_id"));

        // The same button enters selection mode, leaves it when nothing is chosen, and with a
        // choice made opens the removal dialog. Its label counts the chosen members.
        TextView right = (TextView) members.findViewById(R.id.tv_right);
        right.performClick();
        right.performClick(); // nothing chosen: leaves the selection
        assertEquals("删除", right.getText().toString());
        right.performClick();
        cell(grid, 1).performClick();
        assertEquals("完成(1)", right.getText().toString());
        // a redrawn cell keeps its tick, and tapping it again unchooses the member
        assertEquals(R.mipmap.choose1, shadowOf(((ImageView) cell(grid, 1).findViewById(R.id.iv_choose)).getDrawable()).getCreatedFromResId());
        cell(grid, 1).performClick();
        assertEquals("完成", right.getText().toString());
        // The member is chosen again so the tap below has someone to remove.
        cell(grid, 1).performClick();
        right.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        // After confirming, the grid reloads with one cell, the label returns to 删除, and the
        // server keeps only the owner.
        AppHost.waitFor("reload", () -> grid.getAdapter().getCount() == 1, 5000);
        assertEquals("删除", right.getText().toString());
        assertEquals("[10000]", members(601).toString());
    }

    @Test
    public void afterARemovalLoadMoreShowsTheRestOfTheMembers() {
        // Adds 20 members to group 601, 22 with the two already there, so the first page shows 15.
        for (int i = 0; i < 20; i++) {
            String id = StubServer.start().add("users", "{\"M_ACCOUNT\":\"m" + i + "\",\"M_NICKNAME\":\"成员" + i + "\"}");
            StubServer.start().add("group_members", "{\"GROUP_ID\":601,\"HS_MEMBER_ID\":\"" + id + "\"}");
        }
        login("service");
        home(601).findViewById(R.id.ll_member_icons).performClick();
        GroupMemberController members = (GroupMemberController) AppHost.follow();
        GridView grid = grid(members);
        AppHost.waitFor("first page", () -> grid.getCount() == 15, 5000);
        members.findViewById(R.id.tv_right).performClick();
        // Removes 王小明, leaving 21 members, and the reloaded page starts with 成员0 in his place.
        cell(grid, 1).performClick();
        members.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
        AppHost.waitFor("reload", () -> "成员0".equals(text(cell(grid, 1), R.id.tv_group_member_name)), 5000);
        // Moves to the last cell, lets the layout settle, then reports an idle scroll state to the
        // grid's listener, as the end of a real scroll would.
        grid.setSelection(14);
        AppHost.settle(100);
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 15 + 6 = 21 shows the next page was fetched after the removal, with no member skipped or
        // shown twice.
        AppHost.waitFor("the other 6", () -> grid.getCount() == 21, 5000);
    }

    @Test
    public void othersSeeMembersWithoutDelete() {
        // A member who is not the owner gets no removal button.
        login(ME);
        home(601).findViewById(R.id.ll_member_icons).performClick();
        Activity members = AppHost.follow();
        assertEquals(View.GONE, members.findViewById(R.id.rl_right).getVisibility());
    }

    /** The owner has opened the group's chat (the chat stand-in learns members from use). */
    static void ownerUsesGroup() throws Exception {
        as("service", () -> EMClient.getInstance().chatManager().getConversation("hxg602", EMConversation.EMConversationType.GroupChat, true));
    }

    /** ME applies to group 602 from the group list; the owner logs in and opens the requests. */
    static ListView applyThenOwnerOpensRequests() throws Exception {
        // The owner's chat use must come first, before the application is sent.
        ownerUsesGroup();
        login(ME);
        GroupListController groups = AppHost.launch(GroupListController.class, new Intent().putExtra("isSearchMode", false));
        ListView list = (ListView) groups.findViewById(R.id.listView);
        AppHost.waitFor("groups", () -> rows(list) == 2, 5000);
        // Row 0 is group 602, which this account has not joined.
        row(list, 0).findViewById(R.id.tv_join).performClick();
        AppHost.waitFor("applied", () -> "申请加群成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        switchTo("service");
        return openRequests("王小明申请加入hxg602群");
    }

    /** Opens the group requests as the message list does for its type-4 row, which holds the latest request's text. */
    static ListView openRequests(String latest) {
        // Reads the first 20 conversation rows. The wait is needed because the request row arrives
        // asynchronously.
        HxModel model = HxChatHelper.getInstance().getModel();
        AppHost.waitFor("request row", () -> !model.loadConversations(0, 20).isEmpty(), 3000);
        RcConversation row = model.loadConversations(0, 20).get(0);
        assertEquals(4, row.getMsgType());
        assertEquals(latest, row.getContent());
        // The screen is opened by the row's id, as the message list would.
        Activity notify = AppHost.launch(GroupNotifyController.class, new Intent().putExtra("id", row.getId()));
        ListView list = (ListView) notify.findViewById(R.id.listView);
        AppHost.waitFor("requests", () -> rows(list) == 1, 5000);
        return list;
    }

    @Test
    public void ownerAgreesAndApplicantSeesAccepted() throws Exception {
        ListView list = applyThenOwnerOpensRequests();
        assertEquals("王小明", text(row(list, 0), R.id.nick_name));
        // Agreeing marks the row 已同意 and adds 10001 to group 602 on the server.
        row(list, 0).findViewById(R.id.rl_agree).performClick();
        AppHost.waitFor("agreed", () -> "已同意".equals(text(row(list, 0), R.id.desc_op)), 5000);
        assertEquals("[10000, 10001]", members(602).toString());

        // the chat server tells the applicant that the owner let them in
        as("service", () -> {
            // Calling as the owner's chat account makes the acceptance arrive as a chat event for
            // the applicant.
            EMClient.getInstance().groupManager().acceptApplication(ME, "hxg602");
            return null;
        });
        switchTo(ME);
        // After switching back, the applicant's request row reads as an acceptance.
        assertEquals("已通过您的群申请，您可在群进行交流", text(row(openRequests("跨境电商关务群已同意您的群申请"), 0), R.id.reason_id));
    }

    @Test
    public void ownerRefusesAndApplicantSeesDeclined() throws Exception {
        ListView list = applyThenOwnerOpensRequests();
        // Refusing marks the row 已拒绝, and the applicant's row then carries the refusal text.
        row(list, 0).findViewById(R.id.rl_refuse).performClick();
        AppHost.waitFor("refused", () -> "已拒绝".equals(text(row(list, 0), R.id.desc_op)), 5000);
        switchTo(ME);
        assertEquals("已拒绝您的群申请", text(row(openRequests("跨境电商关务群已拒绝您的群申请"), 0), R.id.reason_id));
    }

    @Test
    public void agreeCountsOnlyWhenTheServerAccepts() throws Exception {
        ownerUsesGroup();
        login("service");
        as("13900000000", () -> { // a chat user the app's server does not know
            // The reason is JSON whose nickname becomes the name in the request row.
            EMClient.getInstance().groupManager().applyJoinToGroup("hxg602", "{\"nickname\":\"李四\"}");
            return null;
        });
        ListView list = openRequests("李四申请加入hxg602群");
        // The server refuses because it does not know the user. The row then keeps its agree and
        // refuse buttons, and group 602 keeps only its owner.
        row(list, 0).findViewById(R.id.rl_agree).performClick();
        AppHost.waitFor("reply", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_btns).getVisibility());
        assertEquals("[10000]", members(602).toString());
    }
}
