package com.pririvan.delegate.network;

public interface BaseNetworkDelegate {
    /**
     * Shared completion callback; msg accompanies the success flag whether or not the call
     * succeeded.
     */
    void onNetWorkComplete(boolean success, String msg);
}
