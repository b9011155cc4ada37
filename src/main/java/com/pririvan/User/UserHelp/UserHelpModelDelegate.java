/*
 * Marker interface for help-model callbacks; it declares no methods.
 */
package com.pririvan.User.UserHelp;

public interface UserHelpModelDelegate {

}
