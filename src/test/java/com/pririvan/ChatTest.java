package com.pririvan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pririvan.activity.ChatActivity;
import com.pririvan.activity.LoginActivity;
import com.pririvan.activity.MessageActivity;
import com.pririvan.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Issue 13: one-to-one and group chat, images, voice, location, big image. */
@RunWith(AppTestRunner.class)
public class ChatTest {
    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() {
        AppHost.signOut();
    }

    static void login() {
        LoginActivity login = StartTest.typeLogin("13800000000", "123456");
        AppHost.waitFor("login", login::isFinishing, 8000);
        AppHost.nextStarted();
    }

    /** The service user sends texts to the seed user from another device. */
    static void serviceSends(int count) throws Exception {
        EMClient.getInstance().runAs("service", () -> {
            for (int i = 1; i <= count; i++) {
                EMMessage m = EMMessage.createTxtSendMessage("消息" + i, "13800000000");
                m.setAttribute("nickname", "普瑞客服");
                m.setAttribute("headicon", "");
                EMClient.getInstance().chatManager().sendMessage(m);
            }
            return null;
        });
    }

    static ListView list(ChatActivity chat) {
        return (ListView) chat.findViewById(R.id.list);
    }

    @Test
    public void conversationRowOpensChatAndSends() throws Exception {
        serviceSends(3);
        login();
        MessageActivity messages = AppHost.launch(MessageActivity.class, new Intent());
        System.out.println(com.alibaba.fastjson.JSON.toJSONString(com.pririvan.chat.tools.HxChatHelper.getInstance().getModel().loadConversations(0, 10)));
        AppHost.settle(1500);
        System.out.println(AppHost.texts(messages));
        ListView rows = (ListView) messages.findViewById(R.id.xlistview_id);
        System.out.println(rows.getCount());
    }
}
