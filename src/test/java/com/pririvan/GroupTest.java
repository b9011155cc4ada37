package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririvan.Group.GroupHome.GroupHomeController;
import com.pririvan.Group.GroupList.GroupListController;
import com.pririvan.Group.GroupMyGroup.GroupMyGroupController;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 14: my groups, browse and join, group home, notices, goods, members, join requests. */
@RunWith(AppTestRunner.class)
public class GroupTest {
    static final String ME = "13800000000";

    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    static void login(String account) {
        LoginActivity login = StartTest.typeLogin(account, "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
    }

    /** Main screen -> message button -> group button. */
    static GroupMyGroupController openMyGroups() {
        MainActivity main = (MainActivity) AppHost.follow();
        main.findViewById(R.id.rl_msg).performClick();
        AppHost.follow().findViewById(R.id.rl_group).performClick();
        return (GroupMyGroupController) AppHost.follow();
    }

    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void myGroupsCountPagesAndOpenChatHomeOrSearch() {
        for (int i = 0; i < 15; i++) {
            String id = StubServer.start().add("groups", "{\"HX_ID\":\"hxg9" + i + "\",\"NAME\":\"新群" + i + "\",\"OWNER_ID\":\"10000\",\"TIME\":" + (1718000000000L + i) + "}");
            StubServer.start().add("group_members", "{\"GROUP_ID\":" + id + ",\"HS_MEMBER_ID\":\"10001\"}");
        }
        login(ME);
        GroupMyGroupController my = openMyGroups();
        ListView list = (ListView) my.findViewById(R.id.listView);
        AppHost.waitFor("first page", () -> rows(list) == 15, 5000);
        assertEquals("我加入的群(16)", text(my, R.id.tv_group_num));
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        AppHost.waitFor("second page", () -> rows(list) == 16, 5000);
        assertEquals("新群14", text(row(list, 0), R.id.tv_group_name));

        row(list, 15).performClick();
        Intent chat = AppHost.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("hxg601", chat.getStringExtra("toChatUsername"));
        assertEquals("进口食品交流群", chat.getStringExtra("toChatNickName"));
        row(list, 15).findViewById(R.id.iv_icon).performClick();
        assertEquals(601L, AppHost.nextStarted().getLongExtra("group_id", 0));

        ((EditText) my.findViewById(R.id.et_content)).setText(" 关务 ");
        my.findViewById(R.id.rl_search).performClick();
        assertTrue(AppHost.started(GroupListController.class));
        Intent search = AppHost.nextStarted();
        assertTrue(search.getBooleanExtra("isSearchMode", false));
        assertEquals("关务", search.getStringExtra("keyword"));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
