/*
 * Loads friend applications from the chat helper's local store and carries out agree and refuse
 * actions. loadMessages replaces the cached list on page 0 or appends to a copy otherwise, then
 * reports through the delegate from a new thread after a short pause. Agree and refuse call the
 * server through ChatMsgManager. On success they record the new op (3 added, 2 refused) both in
 * the store and on the message object the list shows, then call onSucees; failures go to onError
 * with the error text.
 */
package com.pririvan.Friend.FriendNotify;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.AppliedMessage;
import com.pririvan.msgs.ChatMsgManager;

import java.util.ArrayList;
import java.util.List;

public class FriendNotifyModel extends ModelBase {

    public FriendNotifyModelDelegate delegate_rc;//回调接口

    /**
     * Accumulated list of all pages loaded so far; loading page 0 replaces it.
     */
    private List<AppliedMessage> messages = new ArrayList<AppliedMessage>();
    //加载消息
    public void loadMessages(final int page, final int pageSize){
        final List<AppliedMessage> msgs = HxChatHelper.getInstance().getModel().loadAppliedMessages(0,page,pageSize);
        if(page == 0){
            this.messages = msgs;
        }else{
            // Appending builds a new list instead of adding to the old one, so the list already
            // given to the adapter is not changed in place. Example: 20 cached plus 7 new gives a
            // new list of 27.
            List<AppliedMessage> all = new ArrayList<AppliedMessage>(messages);
            all.addAll(msgs);
            messages = all;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Results are delivered on a background thread after 200 ms, so receivers must
                    // switch to the UI thread themselves.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(page == 0){
                    if(delegate_rc != null){
                        // size is the count of this page only, not of the whole list; the view
                        // compares it with pageSize to decide whether more pages exist.
                        delegate_rc.onLoadDatasCompeleteed(messages,msgs.size(),true);
                    }
                }else{
                    if(delegate_rc != null){
                        delegate_rc.onLoadDatasCompeleteed(messages,msgs.size(),false);
                    }
                }
            }
        }).start();
    }

    public void resetUnReadCount(int id){
        HxChatHelper.getInstance().getModel().resetConversationUnReadCount(id);
    }

    // 拒绝申请
    public void refuseApplied(final AppliedMessage message){
        final String applier = message.getApplier();
        final int id = message.getId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatMsgManager.refuseFriend(applier, new ReadChenMsgListener(){
                    @Override
                    public void retuenResult(Object data,boolean isError) {
                        // On success, both the stored record and the in-memory message get op 2,
                        // so a redraw shows the refused label.
                        if(!isError){
                            HxChatHelper.getInstance().getModel().updateApplied(id, 2);
                            message.setOp(2);
                            if(delegate_rc != null){
                                delegate_rc.onSucees();
                            }
                        }else {
                            // On error the listener's data is cast to String and passed on as the
                            // message.
                            String msg = (String) data;
                            if(delegate_rc != null){
                                delegate_rc.onError(msg);
                            }
                        }
                    }
                });
            }
        }).start();
    }
    // 同意申请
    public void aggreeApplied(final AppliedMessage message){
        final String applier = message.getApplier();
        final int id = message.getId();
        // Agreeing takes two steps: the app server call, then the Hyphenate contact manager's
        // acceptInvitation. The stored op becomes 3 only when both succeed.
        ChatMsgManager.addedFriend(applier, new ReadChenMsgListener(){
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(!isError){
                    try {
                        // If acceptInvitation throws, the exception message goes to onError and
                        // the stored op stays unchanged.
                        EMClient.getInstance().contactManager().acceptInvitation(applier);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        if(delegate_rc != null){
                            delegate_rc.onError(e.getMessage());
                        }
                        return;
                    }
                    HxChatHelper.getInstance().getModel().updateApplied(id, 3);
                    message.setOp(3);
                    if(delegate_rc != null){
                        delegate_rc.onSucees();
                    }
                }else {
                    String msg = (String) data;
                    if(delegate_rc != null){
                        delegate_rc.onError(msg);
                    }
                }
            }
        });
    }
}
