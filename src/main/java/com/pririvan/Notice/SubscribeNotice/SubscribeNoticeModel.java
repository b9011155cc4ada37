/*
 * Loads subscribe notices page by page from the chat helper's model and keeps the accumulated
 * list. Page 0 replaces the list, and later pages are appended to a fresh copy. The fetch runs on
 * the caller's thread. A new thread then waits 200 ms and reports the whole list, plus the size of
 * the page just fetched, to the delegate.
 */
package com.pririvan.Notice.SubscribeNotice;

import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.model.JMessage;

import java.util.ArrayList;
import java.util.List;

public class SubscribeNoticeModel extends ModelBase {

    private List<JMessage> messages = new ArrayList<JMessage>();
    public SubscribeNoticeModelDelegate delegate_rc;

    public void loadDatas(final int page, final int pageSize) {
        // The three-int array and the page arguments are passed through unchanged to
        // loadJmessages.
        final List<JMessage> msgs = HxChatHelper.getInstance().getModel().loadJmessages(new int[] { 1001, 1002, 1003 }, page, pageSize);
        if (page == 0) {
            messages = msgs;
        } else {
            // Copying instead of adding in place leaves the list already held by the adapter
            // untouched until the callback delivers the new one.
            List<JMessage> all = new ArrayList<JMessage>(messages);
            all.addAll(msgs);
            messages = all;
        }
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (page == 0) {
                    if (delegate_rc != null) {
                        // This passes the fetched page's size, not the total. The view compares it
                        // with its page size to decide whether more pages may exist.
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
