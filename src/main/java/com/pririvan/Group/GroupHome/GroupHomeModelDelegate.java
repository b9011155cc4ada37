/*
 * Callbacks through which GroupHomeModel reports load, quit and message-setting results.
 */
package com.pririvan.Group.GroupHome;

public interface GroupHomeModelDelegate {
    void mErrorMsg(String mag);
    void mSuccessGetGtoup();
    void mQuitGroupSuccess();
    void mStopReceiveGroupMsg();
    void mReceiveGroupMsg();
    void mErrorGroupMsg(String msg);
}
