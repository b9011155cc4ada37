package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pririvan.More.MoreImport1Activity;
import com.pririvan.Order.OrderMyOrder.OrderMyOrderActivity;
import com.pririvan.Query.QueryHS.QueryHSActivity;
import com.pririvan.Query.QueryTax.QueryTaxActivity;
import com.pririvan.User.UserHelp.UserHelpController;
import com.pririvan.User.UserReply.UserReplyController;
import com.pririvan.activity.GoodsListActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MainActivity;
import com.pririvan.activity.MyPostsActivity;
import com.pririvan.activity.Register1Activity;
import com.pririvan.activity.SettingActivity;
import com.pririvan.activity.UserDataActivity;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.db.DbOpenHelper;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.fragment.ForumHomeFragment;
import com.pririvan.fragment.MoreHomeFragment;
import com.pririvan.fragment.QueryHomeFragment;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Issue 3: the main screen's tabs, query status, forum lists, side menu, guest browsing, badge and logout. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    /** Logs in with the account as the login screen does and opens the main screen it asks for. */
    static MainActivity loggedIn(String account) {
        LoginActivity login = StartTest.typeLogin(account, "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        MainActivity main = (MainActivity) AppHost.follow();
        AppHost.settle(500);
        return main;
    }

    /** "随便看看" on the login screen. */
    static MainActivity guest() {
        LoginActivity login = AppHost.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_look).performClick();
        MainActivity main = (MainActivity) AppHost.follow();
        AppHost.settle(500);
        return main;
    }

    static void frames(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String startedClass() {
        Intent i = AppHost.nextStarted();
        return i == null ? null : i.getComponent().getClassName();
    }

    static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    @Test
    public void threeTabsAndTitleBarFollowTheTab() {
        MainActivity main = loggedIn("13800000000");
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_page_id);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof QueryHomeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof MoreHomeFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 2) instanceof ForumHomeFragment);
        View publish = main.findViewById(R.id.rl_publish), callCenter = main.findViewById(R.id.rl_callcenter);
        assertEquals(View.GONE, publish.getVisibility());

        main.findViewById(R.id.rl_form_btn).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, publish.getVisibility());
        assertEquals(View.GONE, callCenter.getVisibility());
        assertEquals(main.getResources().getColor(R.color.topBarColor), text(main, R.id.btn_tv3).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.textGray), text(main, R.id.btn_tv1).getCurrentTextColor());

        main.findViewById(R.id.rl_btn_more).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, publish.getVisibility());
        assertEquals(View.VISIBLE, callCenter.getVisibility());
    }
}
