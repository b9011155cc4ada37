/*
 * Bare success or error-text outcome for a home screen query.
 */
package com.pririvan.delegate.network;

public interface QueryHomeFragmentModelDelegate {
    void mSuccess();
    void mError(String error);

}
