/*
 * First registration step: send a code to a phone, then advance with phone, code and type.
 */
package com.pririvan.delegate.view;

public interface Register1Delegate {

    void nextClick(String phone,String code,int type);

    void sendCode(String phone,int type);
}
