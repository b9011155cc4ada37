/*
 * First phone-change step: return and next-step callbacks.
 */
package com.pririvan.delegate.view;

public interface ModifyPhone1ViewDelegate extends BaseViewDelegate {

    void onClickNextStep();
}
