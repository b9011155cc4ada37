/*
 * Creates one contact, connection, group and message listener, each bound to the ChatDelegate
 * given at construction, and lets callers register or unregister each with the EMClient singleton
 * through add and remove pairs. Nothing reaches the SDK until an add method runs. The constructor
 * calls init, and subclasses may call it again to rebuild the listeners.
 */
package com.pririvan.doucument;

import com.hyphenate.chat.EMClient;
import com.pririvan.chat.MyContactListener;
import com.pririvan.chat.MyEMConnectionListener;
import com.pririvan.chat.MyGroupChangeListener;
import com.pririvan.chat.MyMessageListener;
import com.pririvan.delegate.network.ChatDelegate;

public class EmChatModel {

    private MyContactListener myContactListener;
    private ChatDelegate chatDelegate;
    private MyEMConnectionListener myEMConnectionListener;
    private MyGroupChangeListener myGroupChangeListener;
    private MyMessageListener myMessageListener;

    public EmChatModel(ChatDelegate delegate) {
        chatDelegate = delegate;

        // init is overridable and runs here, before any subclass field initialisers.
        init();
    }

    protected void init() {
        initHuanXin();
    }


    /**
     * Each call replaces all four listener objects; the add and remove methods act on whichever
     * instances are current.
     */
    private void initHuanXin() {

        myContactListener = new MyContactListener(chatDelegate);
        myEMConnectionListener = new MyEMConnectionListener(chatDelegate);
        myGroupChangeListener = new MyGroupChangeListener(chatDelegate);
        myMessageListener = new MyMessageListener(chatDelegate);

    }

    // 设置全局联接监听
    public void addConntectionListener() {
        EMClient.getInstance().addConnectionListener(myEMConnectionListener);
    }

    public void removeConnectionListener() {
        EMClient.getInstance().removeConnectionListener(myEMConnectionListener);
    }

    // 设置全局监听联系人
    public void addContactorListener() {
        // Contacts use setContactListener while the others use add methods; each remove passes the
        // same instance that was registered.
        EMClient.getInstance().contactManager().setContactListener(myContactListener);
    }

    public void removeContactorListener() {
        EMClient.getInstance().contactManager().removeContactListener(myContactListener);
    }

    // 设置全局群监听
    public void addGroupListener() {
        EMClient.getInstance().groupManager().addGroupChangeListener(myGroupChangeListener);
    }

    public void removeGroupListener() {
        EMClient.getInstance().groupManager().removeGroupChangeListener(myGroupChangeListener);
    }

    //全局消息监听
    public void addMessageListener() {
        EMClient.getInstance().chatManager().addMessageListener(myMessageListener);
    }

    public void removeMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(myMessageListener);
    }
}
