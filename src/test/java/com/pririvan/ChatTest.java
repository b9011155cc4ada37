/*
 * Exercises the chat screens against the stub server and the chat client: text, images, voice,
 * locations, resending, the long-press menu, paging to older messages and group marker messages.
 * Messages from the other side are made by running client calls as the user "service". Tests read
 * either side's conversation the same way to check what was delivered. Each test starts from a
 * reset server, a cleared client and mounted storage, and signs out afterwards so no session or
 * pending start leaks into the next test.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.pririvan.ChatMap.ChatMapController;
import com.pririvan.ChatMap.ChatMapView;
import com.pririvan.ShowBigImage.ShowBigImageController;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.MessageActivity;
import com.pririvan.activity.PickContactActivity;
import com.pririvan.activity.TakeCameraActivity;
import com.pririvan.chat.VoicePlayClickListener;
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

/** One-to-one and group chat, images, voice, location, big image. */
@RunWith(AppTestRunner.class)
public class ChatTest {
    /**
     * The seeded account the tests log in as; it also receives the service user's messages.
     */
    static final String ME = "13800000000";
    static final EMConversation.EMConversationType CHAT = EMConversation.EMConversationType.Chat;
    static final EMConversation.EMConversationType GROUP = EMConversation.EMConversationType.GroupChat;

    @Before
    public void setUp() {
        // Storage is mounted by default because the voice test shows recording is refused without
        // it.
        StubServer.start().reset();
        EMClient.getInstance().clearForTest();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    static <T> T asService(Callable<T> action) throws Exception {
        // Runs the action with the client acting as the service user and returns the action's
        // result.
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
            // Message texts count up from 1, so the newest of N messages carries the number N.
            String text = "消息" + i;
            serviceSends(() -> EMMessage.createTxtSendMessage(text, ME));
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs everything posted within that span;
        // unlike AppHost.waitFor, it does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A chat with the service user, opened as a friend's profile opens it. */
    static ChatActivity openChat() {
        // chatType 1 with username service opens the one-to-one chat; the group test uses 2.
        Intent intent = new Intent().putExtra("chatType", 1).putExtra("toChatUsername", "service")
                .putExtra("toChatNickName", "普瑞客服").putExtra("toChatHeadIcon", "");
        ChatActivity chat = AppHost.launch(ChatActivity.class, intent);
        // A short idle lets the chat load its history before tests read the list.
        idle(200);
        return chat;
    }

    static void login() {
        ProfileTest.loginToMain();
        // Drops the main screen's start request left by the login, so the chat's own requests are
        // the next ones seen.
        AppHost.nextStarted();
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_content_id)).setText(text);
        // The 200 ms idle lets the send callback update the list and the message status.
        chat.findViewById(R.id.rl_send).performClick();
        idle(200);
    }

    static ListView list(Activity chat) {
        return (ListView) chat.findViewById(R.id.list);
    }

    /** The row of the newest message, as the chat list lays it out. */
    static View lastRow(Activity chat) {
        ListView list = list(chat);
        // Passing no recycled view builds a fresh row from the current adapter data, whatever is
        // laid out on screen.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }

    static EMMessage last(String owner, String id, EMConversation.EMConversationType type) throws Exception {
        // Reads the conversation as its owner sees it, so one helper checks both the sender's copy
        // and what the receiver got; it fails on an empty conversation.
        return EMClient.getInstance().runAs(owner, () -> {
            List<EMMessage> all = EMClient.getInstance().chatManager().getConversation(id, type).getAllMessages();
            return all.get(all.size() - 1);
        });
    }

    static String text(EMMessage m) {
        return ((EMTextMessageBody) m.getBody()).getMessage();
    }

    static void pull(Activity chat) {
        // Scrolls to the top, where a pull starts, then calls the refresh listener stored in the
        // layout's mListener field, because no swipe is simulated; the 1200 ms idle lets the load
        // finish.
        list(chat).setSelection(0);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) chat.findViewById(R.id.chat_swipe_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        idle(1200);
    }

    static void longPressMenu(Activity chat, View row, String item) {
        row.findViewById(R.id.bubble).performLongClick();
        // The long-press menu is the latest dialog, an AlertDialog whose list items are the option
        // texts.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i))) {
                // Clicks the matching item and returns; if no item matches, the test fails below.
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
        // Row 2 of the message list is the service conversation's row; the click only records a
        // start request, which is then launched explicitly.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.rl_chat_contactor).performClick();
        Intent opened = AppHost.nextStarted();
        assertEquals("service", opened.getStringExtra("toChatUsername"));
        ChatActivity chat = AppHost.launch(ChatActivity.class, opened);
        idle(200);
        assertTrue(AppHost.texts(chat).startsWith("‹ 返回 | 普瑞客服 |"));
        assertTrue(AppHost.texts(chat).contains("消息1"));

        // Whitespace-only text is not sent, so the list keeps its one received message.
        send(chat, "  ");
        assertEquals(1, list(chat).getCount());
        chat.findViewById(R.id.rl_face).performClick();
        idle(100);
        ((EditText) chat.findViewById(R.id.et_content_id)).setText("好的");
        GridView emoji = (GridView) chat.findViewById(R.id.gridview);
        // The first emoji grid item appends [ee_1] to the typed text, which gives the sent body
        // checked below.
        emoji.performItemClick(null, 0, 0);
        chat.findViewById(R.id.rl_send).performClick();
        idle(200);

        EMMessage sent = last(ME, "service", CHAT);
        assertEquals("好的[ee_1]", text(sent));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        assertEquals(2, list(chat).getCount());
        // A delivered message hides its sending spinner.
        assertEquals(View.INVISIBLE, lastRow(chat).findViewById(R.id.pb_sending).getVisibility());
        assertEquals("好的[ee_1]", text(last("service", ME, CHAT)));

        chat.onBackPressed();
        // Leaving returns result code 1 with the activity name; passing that result to the message
        // list makes it show the latest text in the conversation row.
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
        // Going offline makes the send fail, which shows the status icon on the row; tapping the
        // icon once back online resends the same message.
        EMClient.getInstance().setOffline(true);
        send(chat, "在吗");
        View row = lastRow(chat);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        EMClient.getInstance().setOffline(false);
        row.findViewById(R.id.msg_status).performClick();
        idle(200);
        assertEquals(EMMessage.Status.SUCCESS, last(ME, "service", CHAT).status());
        assertEquals(View.INVISIBLE, lastRow(chat).findViewById(R.id.msg_status).getVisibility());
        assertEquals("在吗", text(last("service", ME, CHAT)));
    }

    @Test
    public void longPressCopiesForwardsAndDeletes() throws Exception {
        ProfileTest.befriendService();
        serviceSays(2);
        login();
        ChatActivity chat = openChat();
        // Copy puts the newest message's text on the clipboard.
        longPressMenu(chat, lastRow(chat), "复制");
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("消息2", clip.getText().toString());

        longPressMenu(chat, lastRow(chat), "转发");
        Intent pickIntent = AppHost.nextStarted();
        assertEquals(PickContactActivity.class.getName(), pickIntent.getComponent().getClassName());
        PickContactActivity pick = AppHost.launch(PickContactActivity.class, pickIntent);
        AppHost.settle(300);
        // Picking the contact closes the picker and starts a chat with the forwarded copy; that
        // chat holds the two received messages plus the copy.
        pick.findViewById(R.id.ll_item).performClick();
        ChatActivity forwarded = (ChatActivity) AppHost.follow();
        idle(200);
        assertTrue(pick.isFinishing());
        assertEquals("消息2", text(last("service", ME, CHAT)));
        assertEquals(3, list(forwarded).getCount());

        // Deleting the newest row, which is the forwarded copy, leaves two rows, and the account's
        // latest message is again the second one received.
        longPressMenu(chat, lastRow(chat), "删除");
        idle(200);
        assertEquals(2, list(chat).getCount());
        assertEquals("消息2", text(last(ME, "service", CHAT)));
    }

    @Test
    public void notificationOpensChatAndPullingPagesOlderMessages() throws Exception {
        serviceSays(50);
        login();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent carries the chat intent, which is launched directly.
        Intent opened = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        ChatActivity chat = AppHost.launch(ChatActivity.class, opened);
        idle(200);
        // With 50 messages waiting, the chat opens on 21 rows. The first pull adds 20 (41) and the
        // second adds the last 9 (50), with the oldest at the top.
        assertEquals(21, list(chat).getCount());
        pull(chat);
        assertEquals(41, list(chat).getCount());
        pull(chat);
        assertEquals(50, list(chat).getCount());
        assertEquals("消息1", text((EMMessage) list(chat).getAdapter().getItem(0)));
        // Once everything is loaded, another pull adds nothing and shows a toast instead.
        pull(chat);
        assertEquals(50, list(chat).getCount());
        assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
    }

    static boolean touch(View v, int action) {
        // Builds an event at (10, 10) with no meta state and reports whether the view consumed it.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Holds the talk button for that long, then lets go over it (if the button took the press). */
    static void holdToTalk(Activity chat, long millis) {
        View mic = chat.findViewById(R.id.mic_image);
        // The release is sent only if the button accepted the press; the idle between the two
        // events is the recording time.
        if (touch(mic, MotionEvent.ACTION_DOWN)) {
            idle(millis);
            touch(mic, MotionEvent.ACTION_UP);
        }
        idle(200);
    }

    @Test
    public void groupMarkerPostsSignMessageAndShowsMarkerRow() throws Exception {
        login();
        // Opens the group conversation on the service side so the group's messages can be read
        // back there.
        asService(() -> EMClient.getInstance().chatManager().getConversation("hxg601", GROUP, true));
        Intent intent = new Intent().putExtra("chatType", 2).putExtra("toChatUsername", "hxg601")
                .putExtra("toChatNickName", "进口食品交流群").putExtra("toChatHeadIcon", "http://img.photohost.example/goods2.png");
        ChatActivity chat = AppHost.launch(ChatActivity.class, intent);
        idle(200);
        // Marker mode makes the next send post to the backend's sign_msgs store with the group id,
        // show the marker label in its row, and set isMarker on the delivered message.
        chat.findViewById(R.id.rl_marke).performClick();
        send(chat, "今日到港三柜");
        // The sign post runs in the background, so the test waits on the backend rather than only
        // idling the looper.
        AppHost.waitFor("sign message", () -> StubServer.start().rows("sign_msgs").contains("今日到港三柜"), 5000);
        assertTrue(StubServer.start().rows("sign_msgs").contains("\"CHATROOM_ID\":\"hxg601\""));
        assertTrue(AppHost.texts(chat).contains("标记 | 今日到港三柜"));
        EMMessage got = last("service", "hxg601", GROUP);
        assertTrue(got.getBooleanAttribute("isMarker", false));

        send(chat, "收到");
        // The rest of the sequence (another send, the marker button, a touch on the list, a final
        // send) must leave the last message unmarked and only one row in sign_msgs after a settle.
        chat.findViewById(R.id.rl_marke).performClick();
        touch(list(chat), MotionEvent.ACTION_DOWN);
        send(chat, "好的");
        assertFalse(last("service", "hxg601", GROUP).getBooleanAttribute("isMarker", true));
        AppHost.settle(300);
        assertEquals(1, JSON.parseArray(StubServer.start().rows("sign_msgs")).size());
    }

    @Test
    public void pickedAndTakenPicturesSendImagesThatOpenFullSize() throws Exception {
        login();
        // Installs the media-store host and adds one red image for the picker to return.
        MediaStoreHost.install();
        ProfileTest.addImage("DCIM/red.jpg", "image/jpeg", Color.RED, 1);
        ChatActivity chat = openChat();
        chat.findViewById(R.id.rl_take_picture).performClick();
        Intent pick = AppHost.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker with item 1 appended to its content URI; the row's thumbnail then
        // loads red in the background.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));
        idle(200);
        ImageView thumb = (ImageView) lastRow(chat).findViewById(R.id.iv_sendPicture);
        AppHost.waitFor("thumbnail", () -> ProfileTest.shows(thumb, Color.RED), 5000);

        chat.findViewById(R.id.rl_take_camera).performClick();
        Intent camera = AppHost.nextStarted();
        assertEquals(TakeCameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(Environment.getExternalStorageDirectory(), "camera/green.jpg");
        ProfileTest.writeImage(photo, Color.GREEN);
        // The camera screen answers with result code 1 and the photo path in imgPath, and the chat
        // sends that photo as an image message.
        shadowOf(chat).receiveResult(camera, 1, new Intent().putExtra("imgPath", photo.getPath()));
        idle(200);
        assertEquals(EMMessage.Type.IMAGE, last("service", ME, CHAT).getType());
        assertEquals(2, list(chat).getCount());

        // Tapping the newest image opens it full size, and tapping the full image closes that
        // screen.
        lastRow(chat).findViewById(R.id.iv_sendPicture).performClick();
        ShowBigImageController big = (ShowBigImageController) AppHost.follow();
        ImageView image = (ImageView) big.findViewById(R.id.image);
        AppHost.waitFor("full image", () -> ProfileTest.shows(image, Color.GREEN), 5000);
        image.performClick();
        assertTrue(big.isFinishing());
    }

    @Test
    public void receivedImageDownloadsFullSizeOrShowsDefault() throws Exception {
        File blue = new File(Environment.getExternalStorageDirectory(), "service/blue.jpg");
        File gone = new File(Environment.getExternalStorageDirectory(), "service/gone.jpg");
        ProfileTest.writeImage(blue, Color.BLUE);
        ProfileTest.writeImage(gone, Color.BLACK);
        serviceSends(() -> EMMessage.createImageSendMessage(blue.getPath(), false, ME));
        serviceSends(() -> EMMessage.createImageSendMessage(gone.getPath(), false, ME));
        // The second file is deleted after sending, so its download fails while the first one
        // succeeds.
        gone.delete();
        login();
        ChatActivity chat = openChat();
        ListView list = list(chat);
        View first = list.getAdapter().getView(0, null, list);
        ImageView thumb = (ImageView) first.findViewById(R.id.iv_sendPicture);
        AppHost.waitFor("thumbnail", () -> ProfileTest.shows(thumb, Color.BLUE), 5000);

        thumb.performClick();
        ShowBigImageController big = (ShowBigImageController) AppHost.follow();
        AppHost.waitFor("download", () -> ProfileTest.shows((ImageView) big.findViewById(R.id.image), Color.BLUE), 5000);
        // The full image is downloaded next to the source file with a recv_ prefix; backing out
        // then returns RESULT_OK.
        assertTrue(new File(blue.getParent(), "recv_blue.jpg").exists());
        big.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());

        lastRow(chat).findViewById(R.id.iv_sendPicture).performClick();
        ShowBigImageController failed = (ShowBigImageController) AppHost.follow();
        ImageView image = (ImageView) failed.findViewById(R.id.image);
        // When the download fails, the progress dialog closes, the default image is shown and
        // backing out returns RESULT_CANCELED.
        AppHost.waitFor("download error", () -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertEquals(R.mipmap.default_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        failed.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
    }

    @Test
    public void holdToTalkSendsVoiceThatPlaysOnTap() throws Exception {
        login();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat();
        chat.findViewById(R.id.rl_voice).performClick();
        holdToTalk(chat, 2500);
        EMMessage voice = last("service", ME, CHAT);
        // Holding for 2500 ms gives a recorded length of 2 and a row label of 2".
        assertEquals(2, ((EMVoiceMessageBody) voice.getBody()).getLength());
        View row = lastRow(chat);
        assertEquals("2\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());

        // Registers a 2000 ms media file with no preparation delay for the recorded path, so
        // playback ends within the 2500 ms idle and isPlaying becomes false.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((EMVoiceMessageBody) voice.getBody()).getLocalUrl()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        row.findViewById(R.id.bubble).performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        idle(2500);
        assertFalse(VoicePlayClickListener.isPlaying);
    }

    @Test
    public void voiceWithoutCardPermissionOrLengthIsRefused() throws Exception {
        login();
        ChatActivity chat = openChat();
        chat.findViewById(R.id.rl_voice).performClick();
        // Checked in order: no mounted storage, then no recording permission, then a hold of only
        // 300 ms; each gives its own toast and none adds a row.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        holdToTalk(chat, 2500);
        assertEquals("发送语音需要SD卡支持", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        holdToTalk(chat, 2500);
        assertEquals("录音失败，请检查录音权限", ShadowToast.getTextOfLatestToast());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        holdToTalk(chat, 300);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(chat).getCount());
    }

    @Test
    public void placeButtonSendsLocationThatOpensOnTap() throws Exception {
        login();
        ChatActivity chat = openChat();
        chat.findViewById(R.id.rl_place).performClick();
        Intent request = AppHost.nextStarted();
        ChatMapController map = AppHost.launch(ChatMapController.class, request);
        idle(100);
        // Opened from the place button, the map shows its confirm button; its result goes back to
        // the chat, which sends a location message with the address and latitude.
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_right).getVisibility());
        map.findViewById(R.id.rl_right).performClick();
        ProfileTest.returnResult(chat, request, map);
        idle(200);
        EMLocationMessageBody body = (EMLocationMessageBody) last("service", ME, CHAT).getBody();
        assertEquals("上海市黄浦区人民大道200号", body.getAddress());
        assertEquals(31.2304, body.getLatitude(), 1e-6);
        View row = lastRow(chat);
        assertEquals("上海市黄浦区人民大道200号", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());

        // Tapping the location row opens the map for viewing: the confirm button is gone and one
        // overlay marks the place, on the same MapView that ChatMapView holds.
        row.findViewById(R.id.bubble).performClick();
        ChatMapController shown = (ChatMapController) AppHost.follow();
        assertEquals(View.GONE, shown.findViewById(R.id.rl_right).getVisibility());
        MapView onScreen = (MapView) shown.findViewById(R.id.bmapView);
        assertEquals(1, onScreen.getMap().overlays.size());
        ChatMapView view = (ChatMapView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(onScreen, view.mapView);

        // A new pick from the chat also starts with exactly one overlay.
        chat.findViewById(R.id.rl_place).performClick();
        ChatMapController again = AppHost.launch(ChatMapController.class, AppHost.nextStarted());
        idle(100);
        assertEquals(1, ((MapView) again.findViewById(R.id.bmapView)).getMap().overlays.size());
    }

    @Test
    public void cancelledLocatingSendsNothing() throws Exception {
        login();
        ChatActivity chat = openChat();
        chat.findViewById(R.id.rl_place).performClick();
        Intent request = AppHost.nextStarted();
        ChatMapController map = AppHost.launch(ChatMapController.class, request);
        // A broadcast with the network-error action followed by cancelling the locating dialog
        // shows a toast and finishes the map screen; passing its result back makes the chat send
        // nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("network error"));
        ShadowDialog.getLatestDialog().cancel();
        idle(100);
        assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
        ProfileTest.returnResult(chat, request, map);
        idle(200);
        assertEquals(0, list(chat).getCount());
    }
}
