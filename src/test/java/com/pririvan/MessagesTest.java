/*
 * Exercises the conversation list, contacts, friend search and friend and group request screens.
 * The chat client's test hook runAs lets a test act as another user, and whatever that user sends
 * to the logged-in account 13800000000 is delivered to it. Each test resets the server and the
 * chat client and closes the local database before logging in, then seeds conversations, friend
 * rows or requests, opens screens by clicking, and reads list rows straight from their adapters.
 * Order matters: rows are sorted by arrival time, so senders are spaced with short sleeps, and
 * server rows must exist before the screen that loads them opens.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pririvan.Friend.FriendNotify.FriendNotifyController;
import com.pririvan.Friend.FriendSearch.FriendSearchController;
import com.pririvan.Group.GroupNotify.GroupNotifyController;
import com.pririvan.Notice.OrderCheckedNotice.OrderCheckedNoticeController;
import com.pririvan.Notice.QuanNotice.QuanNoticeController;
import com.pririvan.Notice.SubscribeNotice.SubscribeNoticeController;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.MessageActivity;
import com.pririvan.activity.PickContactActivity;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.chat.ChatBroadcastReceiver;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.chat.tools.HxModel;
import com.pririvan.db.AppliedMessageDao;
import com.pririvan.db.DbOpenHelper;
import com.pririvan.model.AppliedMessage;
import com.pririvan.model.RcConversation;
import com.pririvan.server.StubServer;
import com.pririvan.widgets.RcContactList;
import com.pririvan.widgets.pulltorefresh.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Conversation list, contacts, friend search and friend requests. */
@RunWith(AppTestRunner.class)
public class MessagesTest {
    /**
     * The logged-in account in every test. Its server member ID is 10001, as the own-profile
     * search shows.
     */
    static final String ME = "13800000000";

    @Before
    public void setUp() {
        // Clears the server and the chat client's test state, and closes the local database
        // helper, so nothing stored by an earlier test reappears.
        StubServer.start().reset();
        EMClient.getInstance().clearForTest();
        DbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    /**
     * Takes the same steps as MainScreenTest.loggedIn, with the fixed account.
     */
    static MainActivity login() {
        LoginActivity login = StartTest.typeLogin(ME, "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        MainActivity main = (MainActivity) AppHost.follow();
        AppHost.settle(500);
        return main;
    }

    /**
     * Works like Runnable but may throw, so actions can call chat APIs that declare checked
     * exceptions.
     */
    interface Call {
        void run() throws Exception;
    }

    /** Acts as another user through the chat stand-in; what reaches the logged-in user is delivered. */
    static void as(String user, Call action) throws Exception {
        // runAs expects a value-returning action, so null is returned to fit it.
        EMClient.getInstance().runAs(user, () -> {
            action.run();
            return null;
        });
    }

    static void send(String from, String to, String text, boolean group) throws Exception {
        as(from, () -> {
            // For a group message, to is the group ID and the chat type must be set before
            // sending. In the list, a one-to-one row is titled with nickname and a group row with
            // chatOwnName, as the expected rows show.
            EMMessage m = EMMessage.createTxtSendMessage(text, to);
            if (group) m.setChatType(EMMessage.ChatType.GroupChat);
            m.setAttribute("nickname", "普瑞客服");
            m.setAttribute("headicon", "");
            m.setAttribute("chatOwnName", group ? "进口食品交流群" : "王小明");
            m.setAttribute("chatOwnIcon", "");
            EMClient.getInstance().chatManager().sendMessage(m);
        });
    }

    static String reason(String nick, String text) {
        // Friend and group requests carry this JSON as their reason. The friend notice shows
        // "附加信息:" plus requestMeg, so "你好" appears as 附加信息:你好; when the message is empty, it shows
        // the nickname followed by 申请加你为好友.
        return "{\"nickname\":\"" + nick + "\",\"icon\":\"\",\"requestMeg\":\"" + text + "\"}";
    }

    /** Opens the conversation list from the main screen and waits for its first load. */
    static MessageActivity openMessages(MainActivity main) {
        main.findViewById(R.id.rl_msg).performClick();
        MessageActivity messages = (MessageActivity) AppHost.follow();
        AppHost.settle(400);
        return messages;
    }

    static ListView list(MessageActivity a) {
        // The conversation list has the id xlistview_id and is read here as a plain ListView.
        return (ListView) a.findViewById(R.id.xlistview_id);
    }

    static View row(ListView list, int i) {
        // A fresh row view is built from the adapter with no recycled view, and the header count
        // is skipped, so i is the data index.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static int count(ListView list) {
        // The adapter count includes headers and footers, so both are subtracted: 1 header, 3
        // items and 1 footer give 5 - 1 - 1 = 3.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Each row as "title:content:unread". */
    static List<String> rows(MessageActivity a) {
        ListView list = list(a);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            View r = row(list, i);
            // Rows come in two layouts: chat rows show rl_chat_contactor with the msg_ views, and
            // notice rows use the jmsg_ ones. A hidden unread count is reported as 0.
            boolean chat = r.findViewById(R.id.rl_chat_contactor).getVisibility() == View.VISIBLE;
            TextView count = (TextView) r.findViewById(chat ? R.id.msg_count_id : R.id.jmsg_count_id);
            out.add(text(r, chat ? R.id.msg_title : R.id.jmsg_title) + ":" + text(r, chat ? R.id.msg_content : R.id.jmsg_content)
                    + ":" + (count.getVisibility() == View.VISIBLE ? count.getText() : "0"));
        }
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void messageButtonListsConversationsNewestFirst() throws Exception {
        befriendService();
        MainActivity main = login();
        // Service accepts the user's application, so the user joins group hxg601 and later
        // receives its message.
        as("service", () -> EMClient.getInstance().groupManager().acceptApplication(ME, "hxg601"));
        long t = System.currentTimeMillis();
        HxModel model = HxChatHelper.getInstance().getModel();
        // The stored notices of types 5, 6 and 7 are dated 5, 4 and 3 s back, older than every
        // live event that follows.
        model.saveConversation("", 5, "", "", "订阅已更新", t - 5000);
        model.saveConversation("", 6, "", "", "订单已审核", t - 4000);
        model.saveConversation("", 7, "", "", "系统公告", t - 3000);
        as("13900000000", () -> EMClient.getInstance().groupManager().applyJoinToGroup("hxg601", reason("李四", "想入群")));
        Thread.sleep(5); // each is delivered when its sender is done, so they arrive 5 ms apart
        as("13900000000", () -> EMClient.getInstance().contactManager().addContact(ME, reason("李四", "你好")));
        Thread.sleep(5);
        send("service", "hxg601", "大家好", true);
        Thread.sleep(5);
        // Two messages from service give that chat an unread count of 2. No sleep is needed
        // between them because they share one conversation.
        send("service", ME, "在吗", false);
        send("service", ME, "收到请回复", false);

        MessageActivity messages = openMessages(main);
        // Expected order, newest activity first: the service chat, the group chat, the friend
        // notice, the group notice, then the stored notices by descending time.
        assertEquals("[普瑞客服:收到请回复:2, 进口食品交流群:大家好:1, 好友通知:李四申请加你为好友:1, 群通知:李四申请加入hxg601群:1,"
                + " 公告:系统公告:1, 订单审核通知:订单已审核:1, 订阅通知:订阅已更新:1]", rows(messages).toString());
    }

    @Test
    public void tappingARowOpensItsScreenAndLongPressDeletes() throws Exception {
        befriendService();
        MainActivity main = login();
        HxModel model = HxChatHelper.getInstance().getModel();
        Class<?>[] screens = {FriendNotifyController.class, GroupNotifyController.class, SubscribeNoticeController.class,
                OrderCheckedNoticeController.class, QuanNoticeController.class};
        // Types 3 to 7 match the screens array in order. Times 1000, 999 and so on keep that
        // order, and the live chat, being newer, sits above them at row 0.
        for (int i = 0; i < screens.length; i++) model.saveConversation("", 3 + i, "", "", "通知", 1000 - i);
        send("service", ME, "在吗", false);
        MessageActivity messages = openMessages(main);
        ListView list = list(messages);

        row(list, 0).findViewById(R.id.rl_chat_contactor).performClick();
        Intent chat = AppHost.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A one-to-one chat is opened with chatType 1, addressed to service by its chat name and
        // nickname.
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals("service", chat.getStringExtra("toChatUsername"));
        assertEquals("普瑞客服", chat.getStringExtra("toChatNickName"));
        // The avatar opens the sender's profile instead of the chat.
        row(list, 0).findViewById(R.id.head_id).performClick();
        assertEquals("service", AppHost.nextStarted().getStringExtra("target_user_id"));
        // Stored conversations load in the list's order, so the stored item at index i matches row
        // i, and its ID must arrive as the id extra.
        List<RcConversation> stored = model.loadConversations(0, 20);
        for (int i = 1; i <= screens.length; i++) {
            row(list, i).findViewById(R.id.rl_jmsg_contactor).performClick();
            Intent next = AppHost.nextStarted();
            assertEquals(screens[i - 1].getName(), next.getComponent().getClassName());
            assertEquals(stored.get(i).getId(), next.getIntExtra("id", -1));
        }

        // A long press offers deletion. Confirming removes the service chat from both the list and
        // the store, which leaves 5 conversations.
        row(list, 0).findViewById(R.id.rl_chat_contactor).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor("reload", () -> rows(messages).size() == 5, 3000);
        assertFalse(rows(messages).toString().contains("普瑞客服"));
        assertEquals(5, model.loadConversations(0, 20).size());
    }

    @Test
    public void contactsListFriendsAndOpenChatOrProfile() throws Exception {
        befriendService();
        // Only friends on the server appear, and befriendService adds both directions.
        MessageActivity messages = openMessages(login());
        PickContactActivity contacts = openContacts(messages);
        ListView list = ((RcContactList) contacts.findViewById(R.id.contactor_list)).getListView();
        assertEquals(1, list.getAdapter().getCount());
        View r = list.getAdapter().getView(0, null, list);
        // The section header is the letter P for this nickname.
        assertEquals("P", text(r, R.id.header));
        assertEquals("普瑞客服", text(r, R.id.name));

        r.findViewById(R.id.ll_item).performClick();
        Intent chat = AppHost.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("service", chat.getStringExtra("toChatUsername"));
        assertEquals("普瑞客服", chat.getStringExtra("toChatNickName"));
        // The avatar opens the profile with type 0, for another user, while a tap elsewhere on the
        // row opens the chat.
        r.findViewById(R.id.avatar).performClick();
        Intent profile = AppHost.nextStarted();
        assertEquals(UserDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("service", profile.getStringExtra("target_user_id"));
        assertEquals(0, profile.getIntExtra("type", -1));
    }

    @Test
    public void friendSearchFromEmptyContactsOpensProfiles() {
        PickContactActivity contacts = openContacts(openMessages(login()));
        // No friends were seeded, so the contact list is empty.
        assertEquals(0, count(((RcContactList) contacts.findViewById(R.id.contactor_list)).getListView()));
        contacts.findViewById(R.id.iv_img1).performClick();
        FriendSearchController search = (FriendSearchController) AppHost.follow();
        ListView list = (ListView) search.findViewById(R.id.xlistview_id);

        // An empty keyword is refused with a toast.
        search(search, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // This keyword matches member 10000's nickname, and the result also shows that member's
        // profession.
        search(search, "客服");
        AppHost.waitFor("results", () -> count(list) == 1, 8000);
        View r = row(list, 0);
        assertEquals("普瑞客服", text(r, R.id.nick_name));
        assertEquals("客服专员", text(r, R.id.profession_id));
        r.findViewById(R.id.ll_item).performClick();
        Intent other = AppHost.nextStarted();
        assertEquals(UserDataActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("10000", other.getStringExtra("target_user_id"));
        assertEquals(0, other.getIntExtra("type", -1));

        // Searching for one's own account finds member 10001 and opens its profile with type 1
        // instead of 0.
        search(search, ME);
        AppHost.waitFor("own result", () -> "王小明".equals(text(row(list, 0), R.id.nick_name)), 8000);
        row(list, 0).findViewById(R.id.ll_item).performClick();
        Intent own = AppHost.nextStarted();
        assertEquals("10001", own.getStringExtra("target_user_id"));
        assertEquals(1, own.getIntExtra("type", -1));

        search(search, "没有这个人");
        AppHost.waitFor("no result", () -> count(list) == 0, 8000);
        ((EditText) search.findViewById(R.id.et_content)).setText("客服");
        // The list is an XListView, hence the cast to reuse the pull gesture.
        MainScreenTest.pullDown((XListView) list);
        AppHost.waitFor("refreshed with the typed text", () -> count(list) == 1, 8000);
        assertEquals("普瑞客服", text(row(list, 0), R.id.nick_name));
    }

    @Test
    public void friendRequestIsListedAndAgreed() throws Exception {
        MainActivity main = login();
        // Service is not yet a friend when it sends this request.
        as("service", () -> EMClient.getInstance().contactManager().addContact(ME, reason("普瑞客服", "你好")));
        MessageActivity messages = openMessages(main);
        assertEquals("[好友通知:普瑞客服申请加你为好友:1]", rows(messages).toString());
        FriendNotifyController notify = openNotices(messages);
        View r = row((ListView) notify.findViewById(R.id.listView), 0);
        assertEquals("普瑞客服", text(r, R.id.nick_name));
        assertEquals("附加信息:你好", text(r, R.id.desc_id));

        r.findViewById(R.id.rl_agree).performClick();
        // Agreeing asks for confirmation in a dialog, and tv_right confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The wait looks for 10000 anywhere in the friends table, then both directions are checked
        // exactly.
        AppHost.waitFor("agreed", () -> StubServer.start().rows("friends").contains("10000"), 8000);
        String friends = StubServer.start().rows("friends");
        assertTrue(friends.contains("\"HS_MEMBER_ID\":\"10001\",\"FRIEND_ID\":\"10000\""));
        assertTrue(friends.contains("\"HS_MEMBER_ID\":\"10000\",\"FRIEND_ID\":\"10001\""));
        AppHost.waitFor("chat contact", () -> HxChatHelper.getInstance().getModel().getFriends().containsKey("service"), 8000);
        AppHost.settle(300);
        // The row is rebuilt from the adapter to see its new state: marked as added, with its
        // buttons hidden.
        r = row((ListView) notify.findViewById(R.id.listView), 0);
        assertEquals("已添加", text(r, R.id.desc_op));
        assertEquals(View.GONE, r.findViewById(R.id.ll_btns).getVisibility());

        notify.findViewById(R.id.rl_return).performClick();
        // The notice screen's result is handed back by hand with request code 1. After that the
        // row stays but its unread count drops to 0.
        shadowOf(messages).receiveResult(new Intent(messages, FriendNotifyController.class), 1, shadowOf(notify).getResultIntent());
        AppHost.waitFor("unread reset", () -> rows(messages).toString().equals("[好友通知:普瑞客服申请加你为好友:0]"), 3000);
    }

    @Test
    public void friendRequestOfUnknownUserFailsToAgreeAndIsRefused() throws Exception {
        MainActivity main = login();
        // 13900000000 has no server account in this test, so agreeing fails with the
        // user-not-found toast and the buttons stay.
        as("13900000000", () -> EMClient.getInstance().contactManager().addContact(ME, reason("李四", "")));
        FriendNotifyController notify = openNotices(openMessages(main));
        View r = row((ListView) notify.findViewById(R.id.listView), 0);
        assertEquals("李四申请加你为好友", text(r, R.id.desc_id));
        r.findViewById(R.id.rl_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor("server reply", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_btns).getVisibility());

        // Refusing still works, marks the row as refused and adds no friend rows.
        r.findViewById(R.id.rl_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor("refused", () -> "已拒绝".equals(text(row((ListView) notify.findViewById(R.id.listView), 0), R.id.desc_op)), 5000);
        assertEquals("[]", StubServer.start().rows("friends"));
    }

    @Test
    public void ownRequestsShowWhetherTheyWereRefusedOrAccepted() throws Exception {
        MainActivity main = login();
        // The first request is declined and the second accepted. Both answers are listed newest
        // first, giving an unread count of 2.
        askService();
        as("service", () -> EMClient.getInstance().contactManager().declineInvitation(ME));
        askService();
        as("service", () -> EMClient.getInstance().contactManager().acceptInvitation(ME));
        AppHost.waitFor("contact added", () -> HxChatHelper.getInstance().getModel().getFriends().containsKey("service"), 8000);

        MessageActivity messages = openMessages(main);
        assertEquals("[好友通知:普瑞客服已同意您的好友申请:2]", rows(messages).toString());
        ListView list = (ListView) openNotices(messages).findViewById(R.id.listView);
        assertEquals("已同意您的好友申请", text(row(list, 0), R.id.desc_id));
        assertEquals("已拒绝您的好友申请", text(row(list, 1), R.id.desc_id));
        // An answered request shows no agree or refuse buttons.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_btns).getVisibility());
    }

    @Test
    public void groupRequestInARowReusedFromAnAnswerShowsItsDescription() throws Exception {
        MainActivity main = login();
        AppliedMessage mine = new AppliedMessage(); // my request to join, as the group list stores it
        mine.setFromId("hxg601");
        mine.setNickName("进口食品交流群");
        mine.setOp(1);
        mine.setMsgType(1);
        // The request is stored before the group's answer arrives.
        new AppliedMessageDao(RuntimeEnvironment.getApplication()).addedMessage(mine);
        as("service", () -> EMClient.getInstance().groupManager().acceptApplication(ME, "hxg601"));
        Thread.sleep(5);
        as("13900000000", () -> EMClient.getInstance().groupManager().applyJoinToGroup("hxg601", reason("李四", "想入群")));
        MessageActivity messages = openMessages(main);
        row(list(messages), 0).findViewById(R.id.rl_jmsg_contactor).performClick();
        ListView list = (ListView) AppHost.follow().findViewById(R.id.listView);
        AppHost.waitFor("requests", () -> count(list) == 2, 3000);
        View accepted = row(list, 1);
        assertEquals("已通过您的群申请，您可在群进行交流", text(accepted, R.id.reason_id));
        // The accepted row's view is passed back as the recycled view for the join request, so the
        // adapter must show desc_id again even though the view came from an answer row.
        View r = list.getAdapter().getView(list.getHeaderViewsCount(), accepted, list);
        assertEquals("李四申请加入hxg601群", text(r, R.id.desc_id));
        assertEquals(View.VISIBLE, r.findViewById(R.id.desc_id).getVisibility());
    }

    @Test
    public void chatEventsReachTheOpenListAsBroadcasts() throws Exception {
        MainActivity main = login();
        as("service", () -> EMClient.getInstance().groupManager().acceptApplication(ME, "hxg601"));
        send("service", "hxg601", "大家好", true);
        MessageActivity messages = openMessages(main);
        // The list stays open while the following events arrive, and it updates from broadcasts
        // without being reopened.
        assertEquals("[进口食品交流群:大家好:1]", rows(messages).toString());

        as("13900000000", () -> EMClient.getInstance().contactManager().addContact(ME, reason("李四", "")));
        AppHost.waitFor("invitation", () -> rows(messages).size() == 2, 3000);
        as("service", () -> EMClient.getInstance().groupManager().destroyGroup("hxg601"));
        // Destroying the group removes its chat from the open list.
        AppHost.waitFor("group gone", () -> rows(messages).toString().equals("[好友通知:李四申请加你为好友:1]"), 3000);
        List<Integer> codes = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only broadcasts with the chat action are kept, in the order they were sent, and
            // exactly these three codes must appear.
            if (ChatBroadcastReceiver.ACTION.equals(i.getAction())) codes.add(i.getIntExtra("code", 0));
        }
        assertEquals(Arrays.asList(ChatBroadcastReceiver.GROUP_ACCEPTED, ChatBroadcastReceiver.CONTACTED_INVITED,
                ChatBroadcastReceiver.GROUP_DESTROY), codes);
    }

    static void befriendService() {
        // Adds both directions of the friendship between 10001, the logged-in account, and 10000,
        // whose chat name is service.
        StubServer.start().add("friends", "{\"HS_MEMBER_ID\":\"10001\",\"FRIEND_ID\":\"10000\"}");
        StubServer.start().add("friends", "{\"HS_MEMBER_ID\":\"10000\",\"FRIEND_ID\":\"10001\"}");
    }

    static PickContactActivity openContacts(MessageActivity messages) {
        messages.findViewById(R.id.rl_friend).performClick();
        return (PickContactActivity) AppHost.follow();
    }

    /** Opens the friend notices from the conversation list's first row. */
    static FriendNotifyController openNotices(MessageActivity messages) {
        row(list(messages), 0).findViewById(R.id.rl_jmsg_contactor).performClick();
        FriendNotifyController notify = (FriendNotifyController) AppHost.follow();
        AppHost.settle(400);
        return notify;
    }

    static void search(FriendSearchController search, String keyword) {
        ((EditText) search.findViewById(R.id.et_content)).setText(keyword);
        // Setting the text alone does nothing; pressing the button runs the search.
        search.findViewById(R.id.rl_search).performClick();
    }

    /** Sends the service user a friend request from its profile page. */
    static void askService() {
        // Type 0 opens another user's profile. The nickname appearing shows that the profile has
        // loaded.
        UserDataActivity page = AppHost.launch(UserDataActivity.class, new Intent().putExtra("type", 0).putExtra("target_user_id", "10000"));
        AppHost.waitFor("profile", () -> "普瑞客服".equals(text(page.getWindow().getDecorView(), R.id.tv_name)), 8000);
        page.findViewById(R.id.rl_add_friend).performClick();
        // tv_send sends the request from the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        AppHost.waitFor("request", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()), 8000);
        // The toast is reset so that the next call waits for its own success toast, not this one.
        ShadowToast.reset();
    }
}
