/*
 * Passes the typed username and password when login is tapped.
 */
package com.pririvan.delegate.view;

public interface LoginViewDelegate {

    void loginClick(String username, String password);
}
