/*
 * Extends EmChatModel, handing the chat delegate to the superclass. Adds helpers that merge the
 * server's friend list into the chat helper's model and report whether any unread messages exist.
 */
package com.pririvan.doucument;

import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.network.ChatDelegate;
import com.pririvan.delegate.network.MainDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.ChatMsgManager;

import java.util.List;

public class MainModel extends EmChatModel {
    private MainDelegate delegate;



    public MainModel(ChatDelegate chatDelegate) {
        super(chatDelegate);

    }

    public void setDelegate(MainDelegate delegate) {
        this.delegate = delegate;

    }

    public void initDb() {
        loadDatasFromDb();
    }

    /**
     * 获取全部好友列表
     */
    public void getAllFriends() {
        // Errors and a null list are ignored silently; only a successful, non-null list is added
        // to the model.
        ChatMsgManager.getAllFriends(new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    List<User> friends = (List<User>) data;
                    if (friends != null) {
                        HxChatHelper.getInstance().getModel().addFriends(friends);
                    }
                }
            }
        });
    }

    /**
     * 是否有未读消息
     * @return
     */
    public boolean hasUnreadMsg(){
        // Any non-zero count, for example 3, gives true; only exactly 0 gives false.
        int msgCount = HxChatHelper.getInstance().getModel().getUnreadCount();
        return  msgCount !=0;
    }

    private void loadDatasFromDb() {

    }
}
