/*
 * Return-button callback shared by the view delegates that extend this interface.
 */
package com.pririvan.delegate.view;

public interface BaseViewDelegate {

    void onClickReturn();
}
