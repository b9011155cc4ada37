/*
 * Pages the conversation list from HxChatHelper's local model, keeps the merged list in
 * conversationList, and reports it to an RcConversationDelegate from a background thread after a
 * short delay.
 */
package com.pririvan.doucument;

import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.delegate.network.RcConversationDelegate;
import com.pririvan.model.RcConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationModel extends EmChatModel {

    private RcConversationDelegate delegate;

    private List<RcConversation> conversationList = new ArrayList<>();

    public ConversationModel(ChatDelegate delegate) {
        super(delegate);
    }

    public void setDelegate(RcConversationDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * Page 0 replaces the list and later pages append; e.g. 20 conversations on page 0 and 15 on
     * page 1 give 35, reported with refresh false and count 15.
     */
    public void callDatasFromDb(final int page, final int pageCount) {
        final List<RcConversation> conversations = HxChatHelper.getInstance()
                .getModel().loadConversations(page, pageCount);
        if (page == 0) {
            conversationList = conversations;
        } else {
            // Appends into a new copy, so a list already handed to the delegate is not changed.
            List<RcConversation> all = new ArrayList<>(conversationList);
            all.addAll(conversations);
            conversationList = all;
        }

        // The delegate is called on a new thread after 200 ms, not on the caller's thread; an
        // interrupt only cuts the wait short.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (page == 0) {
                    if (delegate != null)
                        delegate.onLoadConversationCompleted(conversationList, true, conversations.size());
                } else {
                    if (delegate != null)
                        delegate.onLoadConversationCompleted(conversationList, false, conversations.size());
                }
            }
        }).start();

    }

    public void removeConversation(RcConversation conversation) {
        HxChatHelper.getInstance().getModel().removeConversions(conversation);
    }

    public void removeAllConversations() {

    }
}
