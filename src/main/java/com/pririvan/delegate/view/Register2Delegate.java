/*
 * Second registration step: submits password, code, phone and type together.
 */
package com.pririvan.delegate.view;

public interface Register2Delegate {

    void pswCallBack(String psw,String code,String phone,int type);
}
