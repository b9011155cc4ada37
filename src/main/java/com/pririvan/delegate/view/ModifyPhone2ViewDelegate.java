/*
 * Second phone-change step: return, request a code, and confirm.
 */
package com.pririvan.delegate.view;

public interface ModifyPhone2ViewDelegate extends BaseViewDelegate {

    void onClickGetCode();
    void onClickSure();
}
