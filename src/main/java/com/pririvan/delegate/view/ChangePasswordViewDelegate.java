/*
 * Password change screen: the inherited return callback plus one submit callback.
 */
package com.pririvan.delegate.view;

public interface ChangePasswordViewDelegate extends BaseViewDelegate {

    void onClickChangePasswordEvent();
}
