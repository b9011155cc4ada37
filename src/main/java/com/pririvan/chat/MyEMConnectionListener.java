/*
 * Forwards Hyphenate connection events to the ChatDelegate passed at construction, passing the
 * disconnect error code unchanged; with a null delegate both events are dropped.
 */
package com.pririvan.chat;

import com.hyphenate.EMConnectionListener;
import com.pririvan.delegate.network.ChatDelegate;

public class MyEMConnectionListener implements EMConnectionListener {
    private ChatDelegate delegate ;
    public MyEMConnectionListener(ChatDelegate delegate){
        this.delegate = delegate ;
    }

    @Override
    public void onConnected() {
        if(this.delegate != null){
            this.delegate.onConnected();
        }
    }

    @Override
    public void onDisconnected(int error) {
        if(this.delegate != null){
            this.delegate.onDisconnected(error);
        }
    }
}
