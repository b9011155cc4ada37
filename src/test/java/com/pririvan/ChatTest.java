package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pririvan.ChatMap.ChatMapController;
import com.pririvan.ChatMap.ChatMapView;
import com.pririvan.ShowBigImage.ShowBigImageController;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.MessageActivity;
import com.pririvan.activity.PickContactActivity;
import com.pririvan.activity.TakeCameraActivity;
import com.pririvan.chat.VoicePlayClickListener;
import com.pririvan.Group.GroupMyGroup.GroupMyGroupController;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Issue 13: one-to-one and group chat, images, voice, location, big image. */
@RunWith(AppTestRunner.class)
public class ChatTest {
    @Before
    public void setUp() {
        StubServer.start().reset();
        EMClient.getInstance().clearForTest();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    static <T> T asService(Callable<T> action) throws Exception {
        return EMClient.getInstance().runAs("service", action);
    }

    /** The service user sends a message from another device, with the attributes the app's chat adds. */
    static void serviceSends(Callable<EMMessage> create) throws Exception {
        asService(() -> {
            EMMessage m = create.call();
            m.setAttribute("nickname", "普瑞客服");
            m.setAttribute("headicon", "");
            EMClient.getInstance().chatManager().sendMessage(m);
            return null;
        });
    }

    static void serviceSays(int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            String text = "消息" + i;
            serviceSends(() -> EMMessage.createTxtSendMessage(text, "13800000000"));
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A chat with the service user, opened as a friend's profile opens it. */
    static ChatActivity openChat() {
        Intent intent = new Intent().putExtra("chatType", 1).putExtra("toChatUsername", "service")
                .putExtra("toChatNickName", "普瑞客服").putExtra("toChatHeadIcon", "");
        ChatActivity chat = AppHost.launch(ChatActivity.class, intent);
        idle(200);
        return chat;
    }

    static void login() {
        ProfileTest.loginToMain();
        AppHost.nextStarted();
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content_id)).setText(text);
        chat.findViewById(R.id.rl_send).performClick();
        idle(200);
    }

    static ListView list(Activity chat) {
        return (ListView) chat.findViewById(R.id.list);
    }

    /** The row of the newest message, as the chat list lays it out. */
    static View lastRow(Activity chat) {
        ListView list = list(chat);
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    static EMMessage last(String owner, String id, EMConversation.EMConversationType type) throws Exception {
        return EMClient.getInstance().runAs(owner, () -> {
            List<EMMessage> all = EMClient.getInstance().chatManager().getConversation(id, type).getAllMessages();
            return all.get(all.size() - 1);
        });
    }

    static String text(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    static void pull(Activity chat) {
        list(chat).setSelection(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idle(1200);
    }

    static void longPressMenu(Activity chat, View row, String item) {
        row.findViewById(R.id.bubble).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
                idle(200);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void conversationRowOpensChatAndSendsTextWithEmoji() throws Exception {
        ProfileTest.befriendService();
        serviceSays(1);
        login();
        MessageActivity messages = AppHost.launch(MessageActivity.class, new Intent());
        ListView rows = (ListView) messages.findViewById(R.id.xlistview_id);
        AppHost.waitFor("conversation row", () -> AppHost.texts(messages).contains("消息1"), 5000);
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.rl_chat_contactor).performClick();
        Intent opened = AppHost.nextStarted();
        assertEquals("service", opened.getStringExtra("toChatUsername"));
        ChatActivity chat = AppHost.launch(ChatActivity.class, opened);
        idle(200);
        assertTrue(AppHost.texts(chat).contains("普瑞客服 | 消息1"));

        send(chat, "  ");
        assertEquals(1, list(chat).getCount());
        chat.findViewById(R.id.rl_face).performClick();
        ((EditText) chat.findViewById(R.id.et_content_id)).setText("好的");
        GridView emoji = (GridView) chat.findViewById(R.id.gridview);
        emoji.performItemClick(null, 0, 0);
        chat.findViewById(R.id.rl_send).performClick();
        idle(200);

        EMMessage sent = last("13800000000", "service", EMConversation.EMConversationType.Chat);
        assertEquals("好的[ee_1]", text(sent));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals(2, list(chat).getCount());
        assertEquals(View.INVISIBLE, lastRow(chat).findViewById(R.id.pb_sending).getVisibility());
        assertEquals("好的[ee_1]", text(last("service", "13800000000", EMConversation.EMConversationType.Chat)));

        chat.onBackPressed();
        assertEquals(1, shadowOf(chat).getResultCode());
        assertEquals("ChatActivity", shadowOf(chat).getResultIntent().getStringExtra("activityClass"));
        shadowOf(messages).receiveResult(opened, 1, shadowOf(chat).getResultIntent());
        AppHost.settle(300);
        assertTrue(AppHost.texts(messages).contains("普瑞客服 | 好的"));
    }

    @Test
    public void failedMessageShowsResendAndResends() throws Exception {
        login();
        ChatActivity chat = openChat();
        EMClient.getInstance().setOffline(true);
        send(chat, "在吗");
        View row = lastRow(chat);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        EMClient.getInstance().setOffline(false);
        row.findViewById(R.id.msg_status).performClick();
        idle(200);
        assertEquals(EMMessage.Status.SUCCESS, last("13800000000", "service", EMConversation.EMConversationType.Chat).status());
        assertEquals(View.INVISIBLE, lastRow(chat).findViewById(R.id.msg_status).getVisibility());
        assertEquals("在吗", text(last("service", "13800000000", EMConversation.EMConversationType.Chat)));
    }

    @Test
    public void longPressCopiesForwardsAndDeletes() throws Exception {
        ProfileTest.befriendService();
        serviceSays(2);
        login();
        ChatActivity chat = openChat();
        longPressMenu(chat, lastRow(chat), "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("消息2", clip.getText().toString());

        longPressMenu(chat, lastRow(chat), "转发");
        Intent pickIntent = AppHost.nextStarted();
        assertEquals(PickContactActivity.class.getName(), pickIntent.getComponent().getClassName());
        PickContactActivity pick = AppHost.launch(PickContactActivity.class, pickIntent);
        AppHost.settle(300);
        pick.findViewById(R.id.ll_item).performClick();
        ChatActivity forwarded = (ChatActivity) AppHost.follow();
        idle(200);
        assertTrue(pick.isFinishing());
        assertEquals("消息2", text(last("service", "13800000000", EMConversation.EMConversationType.Chat)));
        assertEquals(3, list(forwarded).getCount());

        longPressMenu(chat, lastRow(chat), "删除");
        idle(200);
        assertEquals(2, list(chat).getCount());
        assertEquals("消息2", text(last("13800000000", "service", EMConversation.EMConversationType.Chat)));
    }

    @Test
    public void notificationOpensChatAndPullingPagesOlderMessages() throws Exception {
        serviceSays(50);
        login();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatActivity chat = AppHost.launch(ChatActivity.class, opened);
        idle(200);
        assertEquals(21, list(chat).getCount());
        pull(chat);
        assertEquals(41, list(chat).getCount());
        pull(chat);
        assertEquals(50, list(chat).getCount());
        assertEquals("消息1", text((EMMessage) list(chat).getAdapter().getItem(0)));
        pull(chat);
        assertEquals(50, list(chat).getCount());
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
    }
}
