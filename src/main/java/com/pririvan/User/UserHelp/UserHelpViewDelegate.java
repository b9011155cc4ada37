/*
 * Marker interface for help-view callbacks; it declares no methods.
 */
package com.pririvan.User.UserHelp;

public interface UserHelpViewDelegate {

}
