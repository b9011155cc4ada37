/*
 * Adds a message-count callback to NetWorkDelegate's generic success and error callbacks.
 */
package com.pririvan.delegate.network;

public interface MainDelegate extends NetWorkDelegate {
    void onRefreshMsgComplete(int msgCount);
}
