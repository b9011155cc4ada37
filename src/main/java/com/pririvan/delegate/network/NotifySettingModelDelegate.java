/*
 * Notification setting results: an error text, or the loaded message, sound and vibrate flags.
 */
package com.pririvan.delegate.network;

public interface NotifySettingModelDelegate {

    void mError(String error);

    void mLoadLocalState(boolean msg, boolean sound, boolean vibrate);
}
