/*
 * Receives custom push messages and keeps only those whose msgid falls in the notice ranges. Each
 * kept message is stored as a JMessage row, and the matching notice row of the conversation list
 * is bumped through the chat model.
 */
package com.pririvan.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.db.JMessageDao;
import com.pririvan.model.JMessage;

/**
 * Pushed notices (JPush custom messages): title, content and, in the extras JSON, msgid, order_sn, checked_type
 * and reason. Each is stored as a JMessage row and counted on its conversation row: msgid 1001-1003 subscription
 * (type 5), 2101/2201/2301 order review (6), 3001 announcement (7).
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject extra = JSON.parseObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // Missing extras give msgid 0, which maps to type 4 and is rejected below. So extra is
        // never null past that check.
        int msgid = extra == null ? 0 : extra.getIntValue("msgid");
        // The thousands digit picks the type: 1002 gives 4 + 1 = 5, 2301 gives 6 and 3001 gives 7.
        // Anything under 1000 or from 4000 up falls outside 5..7.
        int msgType = 4 + msgid / 1000;
        if (msgType < 5 || msgType > 7) {
            return;
        }
        JMessage jMsg = new JMessage();
        jMsg.setMsgid(msgid);
        jMsg.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
        jMsg.setContent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        jMsg.setTime(System.currentTimeMillis());
        jMsg.setOrder_sn(extra.getLongValue("order_sn"));
        jMsg.setCheckedType(extra.getIntValue("checked_type"));
        jMsg.setReason(extra.getString("reason"));
        new JMessageDao(context).addJMessage(jMsg);
        // Notices pass the same fixed sender, name and icon. Each type therefore shares one
        // conversation row, whose unread count grows by one per push.
        HxChatHelper.getInstance().getModel().saveConversation("", msgType, "", "", jMsg.getTitle(), jMsg.getTime());
    }
}
