/*
 * Adds to NetWorkDelegate's callbacks one that returns the username and alias after a mark.
 */
package com.pririvan.delegate.network;

public interface UserDataModelDelegate extends NetWorkDelegate {

    void mSuccessMark(String username, String alias);
}
