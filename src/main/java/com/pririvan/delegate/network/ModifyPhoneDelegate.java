/*
 * Phone change results: sending the code has its own callback, and other completions use
 * onNetWorkComplete.
 */
package com.pririvan.delegate.network;

public interface ModifyPhoneDelegate extends BaseNetworkDelegate {

    void onCompleteSendCode(boolean isError, String msg);
}
