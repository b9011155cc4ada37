/*
 * Loads order-checked notices page by page from the local chat store, filtered to three message
 * types, and keeps the list built up so far. Page 0 replaces the list. Later pages are added to a
 * new copy, so a list already given to the adapter is not changed in place. The result is reported
 * from a new thread after a 200 ms pause.
 */
package com.pririvan.Notice.OrderCheckedNotice;

import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.model.JMessage;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckedNoticeModel extends ModelBase {

    public  OrderCheckedNoticeModelDelegate delegate_rc;
    private List<JMessage> messages = new ArrayList<JMessage>();

    public OrderCheckedNoticeModel() {

    }

    public void loadDatas(final int page, final int pageSize) {
        // 按消息类型分页读取本地消息
        final List<JMessage> msgs = HxChatHelper.getInstance().getModel().loadJmessages(new int[]{2101, 2201, 2301}, page, pageSize);
        if (page == 0) {
            messages = msgs;
        } else {
            messages = new ArrayList<JMessage>(messages);
            messages.addAll(msgs);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Page 0 is reported as a refresh, and any other page as a load-more.
                if (page == 0) {
                    if (delegate_rc != null) {
                        // size counts only this page; the view compares it with the page size to
                        // decide whether more pages exist.
                        delegate_rc.onLoadDatasCompeleteed(messages, msgs.size(), true);
                    }
                } else {
                    if (delegate_rc != null) {
                        delegate_rc.onLoadDatasCompeleteed(messages, msgs.size(), false);
                    }
                }
            }
        }).start();
    }
}
