package com.pririvan.delegate.network;

public interface BaseNetworkDelegate {
    /**
     * Shared completion callback; msg accompanies the error flag whether or not the call
     * succeeded.
     */
    void onNetWorkComplete(boolean isError, String msg);
}
