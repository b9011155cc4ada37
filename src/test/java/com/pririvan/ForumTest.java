/*
 * Tests the forum post detail screen, comments and replies, favourites, sharing, publishing with
 * pictures, the my-posts and favourites lists, and the goods list and detail screens, all through
 * Robolectric against StubServer. The tests seed rows into server tables and reach screens from
 * the forum tab or by launching them directly. Each result is checked both in what the screen
 * shows and in the server's tables. Picking pictures is simulated by writing real PNG files to a
 * temporary folder and delivering their paths as the picker's result. The tall h2000dp screen lets
 * more list rows be laid out as children, where row() and getChildAt can find them.
 */
package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.activity.CommentDetailActivity;
import com.pririvan.activity.ContactCustomerServiceActivity;
import com.pririvan.activity.ForumPostDetailActivity;
import com.pririvan.activity.ForumPublishPostActivity;
import com.pririvan.activity.GoodsDetailActivity;
import com.pririvan.activity.GoodsListActivity;
import com.pririvan.activity.LoaderImgActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.MyPostsActivity;
import com.pririvan.dialog.CollectSuccessTipDialog;
import com.pririvan.dialog.TipsDialog;
import com.pririvan.server.StubServer;
import com.pririvan.widgets.pulltorefresh.XListView;
import com.pririvan.widgets.pulltorefresh.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Post detail, comments and replies, favourites, share, publish, my posts, goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ForumTest {
    private final StubServer server = StubServer.start();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Each test starts from the seeded tables, so fixed indexes such as the comment at index 2
        // or the post at index 4 hold.
        server.reset();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    private static void login() {
        LoginActivity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        // Consuming the MainActivity intent that login started means later nextStarted() checks
        // see only intents the test itself causes.
        AppHost.nextStarted();
    }

    private static JSONArray rows(String table) {
        return JSON.parseArray(StubServer.start().rows(table));
    }

    /** A comment on post 101 by the service user, with n replies; returns its ID. */
    private String commentWithReplies(int n) {
        // The top-level comment has TYPE 0 and PARENT_ID 0. Its CONTENT is itself a JSON string
        // holding the text and an empty image list; the server assigns and returns its ID.
        String id = server.add("comments", "{\"HS_MEMBER_ID\":\"10000\",\"TARGET_ID\":101,\"TYPE\":0,\"PARENT_ID\":0,"
                + "\"TARGET_MEMBER_ID\":\"10000\",\"TIME\":1718300000000,\"CONTENT\":\"{\\\"comment\\\":\\\"欢迎提问\\\",\\\"imgs\\\":[]}\"}");
        for (int i = 1; i <= n; i++) {
            // Replies have TYPE 2 and point PARENT_ID at the comment. Their TIME values are one
            // millisecond apart, so they stay in order.
            server.add("comments", "{\"HS_MEMBER_ID\":\"10001\",\"TARGET_ID\":101,\"TYPE\":2,\"PARENT_ID\":" + id
                    + ",\"TARGET_MEMBER_ID\":\"10000\",\"TIME\":" + (1718300000000L + i) + ",\"CONTENT\":\"回复" + i + "\"}");
        }
        return id;
    }

    private static Activity forumTab() {
        Activity main = AppHost.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_form_btn).performClick();
        return main;
    }

    /** The list row showing this text, once loaded. */
    private static View row(Activity a, String text) {
        // The wait ensures the text is on screen. The loop then climbs from the matching TextView
        // until its parent is an AbsListView, returning the whole row. The text must sit inside a
        // list, because otherwise the climb runs past the root.
        AppHost.waitFor(text, () -> AppHost.texts(a).contains(text), 8000);
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, String text) {
        // Only shown views match, so copies on hidden pages or tabs are skipped. The search is
        // depth-first and returns the first match, or null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Post 101 opened as a forum list row opens it. */
    private static Activity openPost() {
        Activity a = AppHost.launch(ForumPostDetailActivity.class, new Intent().putExtra("post_id", 101L));
        // The "正在刷新" check makes the helper return only after the refresh indicator has gone, not
        // just once the title appears.
        AppHost.waitFor("post", () -> AppHost.texts(a).contains("进口报关常见问题汇总") && !AppHost.texts(a).contains("正在刷新"), 8000);
        return a;
    }

    /** A picture file as the gallery picker would return its path. */
    private String picture(int color) throws Exception {
        File f = tmp.newFile();
        // A 40x30 PNG filled with one colour. Different colours give separate, decodable files.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Answers the gallery picker the screen asked for, as LoaderImgActivity does. */
    private static void pickImages(Activity a, String... paths) {
        Intent asked = AppHost.nextStarted();
        // The next started intent must be the picker, otherwise the assertion fails before any
        // result is delivered.
        assertEquals(LoaderImgActivity.class.getName(), asked.getComponent().getClassName());
        Bundle b = new Bundle();
        b.putString("activityClass", "LoaderImgActivity");
        b.putStringArray("imgs", paths);
        // The result is delivered with request code 1 and a bundle holding activityClass and the
        // path array, the keys the screen reads.
        shadowOf(a).receiveResult(asked, 1, new Intent().putExtras(b));
    }

    @Test
    public void postFromCommunityListShowsCommentsAndTakesCommentWithImage() throws Exception {
        login();
        commentWithReplies(1);
        row(forumTab(), "进口报关常见问题汇总").performClick();
        Activity a = AppHost.follow();
        AppHost.waitFor("post", () -> AppHost.texts(a).contains("整理了进口报关中最常见的十个问题"), 8000);
        // The reply "回复1" appears with its comment, so replies are shown under their parent.
        AppHost.waitFor("comments", () -> AppHost.texts(a).contains("欢迎提问") && AppHost.texts(a).contains("回复1"), 8000);
        a.findViewById(R.id.more_iv).performClick();
        // The "more" panel must be opened first, because rl_take_picture is inside it.
        a.findViewById(R.id.rl_take_picture).performClick();
        pickImages(a, picture(0xff3366cc));
        ((EditText) a.findViewById(R.id.et_content_id)).setText("清关要多久？");
        a.findViewById(R.id.rl_send).performClick();
        // Both the new text showing and the input being cleared are awaited, which marks the send
        // as finished.
        AppHost.waitFor("comment shown", () -> AppHost.texts(a).contains("清关要多久？")
                && ((EditText) a.findViewById(R.id.et_content_id)).length() == 0, 10000);
        // Index 2 because the seeded comment and its one reply come first.
        JSONObject sent = rows("comments").getJSONObject(2);
        assertEquals(0, sent.getIntValue("TYPE"));
        JSONObject content = JSON.parseObject(sent.getString("CONTENT"));
        assertEquals("清关要多久？", content.getString("comment"));
        String url = content.getJSONArray("imgs").getString(0);
        // The picked file is uploaded first, and the comment stores the returned URL, not the
        // local path.
        assertTrue(url, url.startsWith("http://img.photohost.example/"));
    }

    @Test
    public void replyModeKeepsAllCommentsOnPullDown() {
        login();
        commentWithReplies(1);
        Activity a = openPost();
        XListView list = (XListView) a.findViewById(R.id.listView);
        // Only top-level comments count as rows, so one comment with a reply gives 1.
        AppHost.waitFor("comment", () -> MainScreenTest.rows(list) == 1, 8000);
        // The first child after the header views is the comment row. Tapping its reply button puts
        // the screen into reply mode.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_reply).performClick();
        MainScreenTest.pullDown(list);
        AppHost.waitFor("refresh", () -> !AppHost.texts(a).contains("正在刷新"), 8000);
        // Refreshing in reply mode must reload the full comment list, not just the replied
        // comment.
        assertEquals(1, MainScreenTest.rows(list));
    }

    @Test
    public void commentsLoadNextPageWhilePostDetailFails() {
        login();
        for (int i = 0; i < 20; i++) {
            server.add("comments", "{\"HS_MEMBER_ID\":\"10000\",\"TARGET_ID\":101,\"TYPE\":0,\"PARENT_ID\":0,\"TARGET_MEMBER_ID\":\"10000\","
                    + "\"TIME\":" + (1718300000000L + i) + ",\"CONTENT\":\"{\\\"comment\\\":\\\"评论" + i + "\\\",\\\"imgs\\\":[]}\"}");
        }
        // The post-detail endpoint fails, yet the comment list must still load and page.
        server.down("/forum/getPost");
        Activity a = AppHost.launch(ForumPostDetailActivity.class, new Intent().putExtra("post_id", 101L));
        XListView list = (XListView) a.findViewById(R.id.listView);
        // The first page holds 15 comments. Tapping the footer loads the remaining 5, giving 20.
        AppHost.waitFor("first page", () -> MainScreenTest.rows(list) == 15, 8000);
        ((View) ReflectionHelpers.getField(list, "footerText")).performClick();
        AppHost.waitFor("next page", () -> MainScreenTest.rows(list) == 20, 8000);
    }

    @Test
    public void guestTappingPostIsAskedToLogIn() {
        row(forumTab(), "进口报关常见问题汇总").performClick();
        AppHost.settle(300);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // A guest gets the login prompt, and no detail screen starts.
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void emptyCommentIsRefused() {
        login();
        Activity a = openPost();
        a.findViewById(R.id.rl_send).performClick();
        AppHost.settle(300);
        assertEquals("请添加文字", ShadowToast.getTextOfLatestToast());
        // The empty comment is refused before anything is sent.
        assertEquals(0, rows("comments").size());
    }

    @Test
    public void collectThenCancelAndShare() {
        login();
        Activity a = openPost();
        a.findViewById(R.id.rl_collection).performClick();
        // Collecting adds a favorites row for post 101 and shows a dialog. A second tap removes
        // the row and shows a toast.
        AppHost.waitFor("collected", () -> ShadowDialog.getLatestDialog() instanceof CollectSuccessTipDialog, 8000);
        assertEquals(101, rows("favorites").getJSONObject(0).getIntValue("POST_ID"));
        a.findViewById(R.id.rl_collection).performClick();
        AppHost.waitFor("cancelled", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, rows("favorites").size());
        a.findViewById(R.id.rl_share).performClick();
        OnekeyShare share = OnekeyShare.lastShown;
        assertEquals("进口报关常见问题汇总", share.title);
        assertEquals("整理了进口报关中最常见的十个问题，欢迎大家补充。", share.text);
        // The share carries the post title and text, and a URL ending in its post_id.
        assertTrue(share.url, share.url.endsWith("post_id=101"));
    }

    /** Taps "查看全部" under the comment (shown for more than 3 replies) and opens what it starts. */
    private static Activity openReplies(Activity post) {
        ListView list = (ListView) post.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every shown tv_more is clicked, and the first matching row starts the detail screen
            // that follow() then returns.
            View more = list.getChildAt(i).findViewById(R.id.tv_more);
            if (more != null && more.isShown()) more.performClick();
        }
        Activity d = AppHost.follow();
        assertTrue(d instanceof CommentDetailActivity);
        return d;
    }

    @Test
    public void moreRepliesOpensCommentDetailAndReplyShows() {
        login();
        // Four replies are more than three, so the "查看全部" link is shown.
        String cid = commentWithReplies(4);
        Activity d = openReplies(openPost());
        AppHost.waitFor("replies", () -> AppHost.texts(d).contains("回复4"), 8000);
        assertTrue(AppHost.texts(d).contains("欢迎提问"));
        ((EditText) d.findViewById(R.id.et_content_id)).setText("谢谢");
        d.findViewById(R.id.rl_send).performClick();
        AppHost.waitFor("reply shown", () -> AppHost.texts(d).contains("谢谢")
                && ((EditText) d.findViewById(R.id.et_content_id)).length() == 0, 8000);
        // Index 5 comes after the seeded comment and its four replies. The reply stores plain text
        // with TYPE 2, not the JSON used for comments.
        JSONObject sent = rows("comments").getJSONObject(5);
        assertEquals(cid, sent.getString("PARENT_ID"));
        assertEquals("101", sent.getString("TARGET_ID"));
        assertEquals("谢谢", sent.getString("CONTENT"));
        assertEquals(2, sent.getIntValue("TYPE"));
    }

    @Test
    public void emptyReplyIsRefused() {
        login();
        commentWithReplies(4);
        Activity d = openReplies(openPost());
        d.findViewById(R.id.rl_send).performClick();
        AppHost.settle(300);
        assertEquals("请添加文字", ShadowToast.getTextOfLatestToast());
        // Still only the 5 seeded rows, so the empty reply sent nothing.
        assertEquals(5, rows("comments").size());
    }

    @Test
    public void publishKeepsEachImageDescriptionAndPostShowsInCommunity() throws Exception {
        login();
        forumTab().findViewById(R.id.rl_publish).performClick();
        Activity a = AppHost.follow();
        ((EditText) a.findViewById(R.id.et_title)).setText("求推荐报关行");
        ((EditText) a.findViewById(R.id.et_content)).setText("宁波港，进口机电设备。");
        a.findViewById(R.id.ll_picture).performClick();
        // With invalid image data disallowed, the text-only file decodes to no bitmap and gets no
        // item view.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a device does: no picture in it, no bitmap
        File broken = tmp.newFile();
        Files.write(broken.toPath(), "不是图片".getBytes(StandardCharsets.UTF_8));
        pickImages(a, picture(0xffcc3333), picture(0xff33cc33), picture(0xff3333cc), broken.getPath());
        ViewGroup items = (ViewGroup) a.findViewById(R.id.ll_items);
        // Only three item views are expected, because the broken file is dropped; they get
        // descriptions 图0 to 图2.
        for (int i = 0; i < 3; i++) ((EditText) items.getChildAt(i).findViewById(R.id.et_content)).setText("图" + i);
        // One upload is refused. The post then keeps two images described 图1 and 图2, showing each
        // description stays with its own picture instead of shifting onto another.
        server.refuseUploads(1);
        a.findViewById(R.id.rl_right).performClick();
        // Publishing closes the screen at once. Progress is reported through a notification, whose
        // RemoteViews are inflated here to read the status text.
        assertTrue(a.isFinishing());
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor("published", () -> "发布成功".equals(((TextView) shadowOf(nm).getAllNotifications().get(0).contentView
                .apply(a, null).findViewById(R.id.tv_custom_progress_status)).getText().toString()), 15000);
        // Index 4 comes after the four seeded posts.
        JSONObject p = rows("posts").getJSONObject(4);
        assertEquals("求推荐报关行", p.getString("TITLE"));
        JSONObject content = JSON.parseObject(p.getString("CONTENT"));
        assertEquals("宁波港，进口机电设备。", content.getString("data"));
        JSONArray imgs = content.getJSONArray("imgs");
        assertEquals(2, imgs.size());
        assertTrue(imgs.getJSONObject(0).getString("imgUrl").contains("/1_"));
        assertEquals("图1", imgs.getJSONObject(0).getString("desc"));
        assertEquals("图2", imgs.getJSONObject(1).getString("desc"));
        // The new post must also show in the community list.
        row(forumTab(), "求推荐报关行");
    }

    @Test
    public void publishWithoutTitleIsRefused() {
        login();
        Activity a = AppHost.launch(ForumPublishPostActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_content)).setText("宁波港，进口机电设备。");
        a.findViewById(R.id.rl_right).performClick();
        // The settle lets the refusal dialog appear before it is checked.
        AppHost.settle(500);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipsDialog && tip.isShowing());
        assertEquals("未添加标题", ((TextView) tip.findViewById(R.id.tv_desc)).getText().toString());
        assertFalse(a.isFinishing());
        // Still only the seeded posts, so nothing was published.
        assertEquals(4, rows("posts").size());
    }

    @Test
    public void myPostsListsOwnPostsAndFavouritesListsCollected() {
        login();
        server.add("posts", "{\"BOARD_ID\":0,\"TYPE\":0,\"HS_MEMBER_ID\":\"10001\",\"TITLE\":\"我的第一帖\","
                + "\"CONTENT\":\"{\\\"data\\\":\\\"你好\\\",\\\"imgs\\\":[]}\",\"TIME\":1718400000000}");
        server.add("favorites", "{\"HS_MEMBER_ID\":\"10001\",\"POST_ID\":102,\"TIME\":1718400000000}");
        // type 0 lists the member's own posts, and type 1 lists the member's favourites.
        Activity mine = AppHost.launch(MyPostsActivity.class, new Intent().putExtra("type", 0));
        row(mine, "我的第一帖");
        assertFalse(AppHost.texts(mine).contains("进口报关常见问题汇总"));
        Activity fav = AppHost.launch(MyPostsActivity.class, new Intent().putExtra("type", 1));
        row(fav, "新版关税税则调整解读").performClick();
        assertFalse(AppHost.texts(fav).contains("我的第一帖"));
        Intent open = AppHost.nextStarted();
        assertEquals(ForumPostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102L, open.getLongExtra("post_id", 0));
    }

    @Test
    public void goodsListPagesTwoColumnsAndOpensDetail() {
        // 13 added goods make the first page count 15 and a later page bring the total to 16.
        for (int i = 0; i < 13; i++) {
            server.add("goods", "{\"NAME\":\"样品" + i + "\",\"PRICE\":10.0,\"GOODS_FROM\":\"宁波\",\"RECOMMAND\":1,\"TIME\":" + (1717000000000L + i) + "}");
        }
        Activity a = AppHost.launch(GoodsListActivity.class, new Intent());
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.gridview)).getRefreshableView();
        AppHost.waitFor("first page", () -> grid.getCount() == 15, 8000);
        assertEquals(2, grid.getNumColumns());
        // Selecting the last item and then sending an idle scroll state to the grid's scroll
        // listener is what triggers loading the next page.
        grid.setSelection(14);
        AppHost.settle(100);
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHost.waitFor("second page", () -> grid.getCount() == 16, 8000);
        grid.setSelection(0);
        AppHost.settle(100);
        // The first cell opens goods 301.
        grid.getChildAt(0).performClick();
        Intent open = AppHost.nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(301L, open.getLongExtra("product_id", 0));
    }

    @Test
    public void goodsDetailFillsPageAndPicturesOnceAndOpensService() {
        String id = server.add("goods", "{\"NAME\":\"智利红酒\",\"PRICE\":88.5,\"SHOP_PRICE\":99.0,\"BRAND\":\"Andes\",\"GOODS_FROM\":\"智利\",\"MOQ\":\"1柜\","
                + "\"SPEC\":\"750ml\",\"BG_IMGS\":\"http://img.photohost.example/goods1.png,http://img.photohost.example/goods2.png\"}");
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("product_id", Long.parseLong(id))).setup();
        Activity a = c.get();
        AppHost.waitFor("detail", () -> AppHost.texts(a).contains("智利红酒"), 8000);
        String shown = AppHost.texts(a);
        // The price is shown with two decimals, so 88.5 displays as ￥88.50.
        assertTrue(shown, shown.contains("￥88.50") && shown.contains("Andes") && shown.contains("1柜") && shown.contains("750ml"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // After pause and resume, the pager must still hold two pages, meaning the pictures are
        // not added a second time.
        c.pause().resume();
        AppHost.settle(1500);
        assertEquals(2, pager.getAdapter().getCount());
        a.findViewById(R.id.tv_cntact).performClick();
        assertEquals(ContactCustomerServiceActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void missingGoodsShowsServerMessage() {
        AppHost.launch(GoodsDetailActivity.class, new Intent().putExtra("product_id", 999L));
        // A missing goods ID shows the server's own error message as a toast.
        AppHost.waitFor("error", () -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()), 8000);
    }
}
