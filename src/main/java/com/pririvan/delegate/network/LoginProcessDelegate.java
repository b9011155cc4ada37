/*
 * Account actions a login screen can request: phone-code check, login, logout by token, and
 * registration.
 */
package com.pririvan.delegate.network;

public interface LoginProcessDelegate {

    void verifyPhoneCode(String phone, String code);

    void login(String username, String password);

    void logout(String token);

    void register(String username, String password);
}
