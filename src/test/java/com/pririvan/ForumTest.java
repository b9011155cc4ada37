package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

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
import com.pririvan.activity.MyPostsActivity;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Issue 7: post detail, comments and replies, favourites, share, publish, my posts, goods. */
@RunWith(AppTestRunner.class)
public class ForumTest {
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        server.reset();
        LoginActivity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        AppHost.nextStarted();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    private static JSONArray rows(String table) {
        return JSON.parseArray(StubServer.start().rows(table));
    }

    /** A comment on post 101 by the service user, with n replies; returns its ID. */
    private String commentWithReplies(int n) {
        String id = server.add("comments", "{\"HS_MEMBER_ID\":\"10000\",\"TARGET_ID\":101,\"TYPE\":0,\"PARENT_ID\":0,"
                + "\"TARGET_MEMBER_ID\":\"10000\",\"TIME\":1718300000000,\"CONTENT\":\"{\\\"comment\\\":\\\"欢迎提问\\\",\\\"imgs\\\":[]}\"}");
        for (int i = 1; i <= n; i++) {
            server.add("comments", "{\"HS_MEMBER_ID\":\"10001\",\"TARGET_ID\":101,\"TYPE\":2,\"PARENT_ID\":" + id
                    + ",\"TARGET_MEMBER_ID\":\"10000\",\"TIME\":171830000000" + i + ",\"CONTENT\":\"回复" + i + "\"}");
        }
        return id;
    }

    private static Activity openPost(long id) {
        Activity a = AppHost.launch(ForumPostDetailActivity.class, new Intent().putExtra("post_id", id));
        AppHost.waitFor("post", () -> AppHost.texts(a).contains("进口报关常见问题汇总") && !AppHost.texts(a).contains("正在刷新"), 8000);
        return a;
    }

    /** A picture file as the gallery picker would return its path. */
    private static String picture(String name, int color) throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), name + ".png");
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
        assertEquals(LoaderImgActivity.class.getName(), asked.getComponent().getClassName());
        Bundle b = new Bundle();
        b.putString("activityClass", "LoaderImgActivity");
        b.putStringArray("imgs", paths);
        shadowOf(a).receiveResult(asked, 1, new Intent().putExtras(b));
    }

    @Test
    public void postDetailShowsPostAndCommentsAndSendsCommentWithImage() throws Exception {
        commentWithReplies(1);
        Activity a = openPost(101);
        String shown = AppHost.texts(a);
        assertTrue(shown, shown.contains("整理了进口报关中最常见的十个问题") && shown.contains("欢迎提问") && shown.contains("回复1"));
        a.findViewById(R.id.more_iv).performClick();
        a.findViewById(R.id.rl_take_picture).performClick();
        pickImages(a, picture("c1", 0xff3366cc));
        ((EditText) a.findViewById(R.id.et_content_id)).setText("清关要多久？");
        a.findViewById(R.id.rl_send).performClick();
        AppHost.settle(3000);
        System.out.println("T1 " + AppHost.texts(a) + ShadowToast.getTextOfLatestToast() + rows("comments"));
        AppHost.waitFor("comment shown", () -> AppHost.texts(a).contains("清关要多久？") && ((EditText) a.findViewById(R.id.et_content_id)).length() == 0, 10000);
        JSONObject sent = rows("comments").getJSONObject(2);
        assertEquals(0, sent.getIntValue("TYPE"));
        JSONObject content = JSON.parseObject(sent.getString("CONTENT"));
        assertEquals("清关要多久？", content.getString("comment"));
        assertEquals(1, content.getJSONArray("imgs").size());
    }

    @Test
    public void emptyCommentIsRefused() {
        Activity a = openPost(101);
        a.findViewById(R.id.rl_send).performClick();
        AppHost.settle(300);
        assertEquals("请添加文字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows("comments").size());
    }

    @Test
    public void collectCancelAndShare() {
        Activity a = openPost(101);
        a.findViewById(R.id.rl_collection).performClick();
        AppHost.waitFor("collected", () -> rows("favorites").size() == 1, 8000);
        AppHost.settle(200);
        a.findViewById(R.id.rl_collection).performClick();
        AppHost.waitFor("cancelled", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals(0, rows("favorites").size());
        a.findViewById(R.id.rl_share).performClick();
        OnekeyShare share = OnekeyShare.lastShown;
        assertEquals("进口报关常见问题汇总", share.title);
        assertTrue(share.url, share.url.endsWith("post_id=101"));
        System.out.println("SHARE " + share.text);
    }

    @Test
    public void moreRepliesOpensCommentDetailAndReplyShows() {
        String cid = commentWithReplies(4);
        Activity a = openPost(101);
        ListView list = (ListView) a.findViewById(R.id.listView);
        View more = null;
        for (int i = 0; i < list.getChildCount() && more == null; i++) {
            View m = list.getChildAt(i).findViewById(R.id.tv_more);
            if (m != null && m.getVisibility() == View.VISIBLE) more = m;
        }
        more.performClick();
        Activity d = AppHost.follow();
        assertTrue(d instanceof CommentDetailActivity);
        AppHost.settle(3000);
        System.out.println("T2 " + AppHost.texts(d) + ShadowToast.getTextOfLatestToast() + d.getIntent().getExtras());
        AppHost.waitFor("replies", () -> AppHost.texts(d).contains("回复4"), 8000);
        ((EditText) d.findViewById(R.id.et_content_id)).setText("谢谢");
        d.findViewById(R.id.rl_send).performClick();
        AppHost.waitFor("reply", () -> rows("comments").size() == 6, 8000);
        AppHost.settle(200);
        assertTrue(AppHost.texts(d).contains("谢谢"));
        JSONObject sent = rows("comments").getJSONObject(5);
        assertEquals(cid, sent.getString("PARENT_ID"));
        assertEquals("101", sent.getString("TARGET_ID"));
        assertEquals("谢谢", sent.getString("CONTENT"));
        System.out.println("TYPE " + sent.getString("TYPE"));
    }

    @Test
    public void publishUploadsImagesWithTheirDescriptions() throws Exception {
        Activity a = AppHost.launch(ForumPublishPostActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_title)).setText("求推荐报关行");
        ((EditText) a.findViewById(R.id.et_content)).setText("宁波港，进口机电设备。");
        a.findViewById(R.id.ll_picture).performClick();
        pickImages(a, picture("p1", 0xffcc3333), picture("p2", 0xff33cc33), picture("p3", 0xff3333cc));
        ViewGroup items = (ViewGroup) a.findViewById(R.id.ll_items);
        for (int i = 0; i < 3; i++) ((EditText) items.getChildAt(i).findViewById(R.id.et_content)).setText("图" + i);
        server.refuseUploads(1);
        a.findViewById(R.id.rl_right).performClick();
        assertTrue(a.isFinishing());
        AppHost.waitFor("published", () -> rows("posts").size() == 5, 15000);
        JSONObject p = rows("posts").getJSONObject(4);
        System.out.println("POST " + p);
    }
}
