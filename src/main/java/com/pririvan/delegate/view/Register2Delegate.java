package com.pririvan.delegate.view;

public interface Register2Delegate {

    /**
     * Carries the password, phone, code and type into the second registration step.
     */
    void pswCallBack(String psw,String phone,String code,int type);
}
