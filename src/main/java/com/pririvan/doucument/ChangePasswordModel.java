/*
 * Changes the account password through UserMsgManager.modifyPassword and reports the outcome to
 * the BaseNetworkDelegate given at construction. On failure the callback's data is passed on as
 * the error text.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.BaseNetworkDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.UserMsgManager;

public class ChangePasswordModel {
    private BaseNetworkDelegate delegate;

    public ChangePasswordModel(BaseNetworkDelegate delegate) {
        this.delegate = delegate;
    }

    public void changePassword(String m_account, String old_password, String password) {
        UserMsgManager.modifyPassword(m_account, old_password, password, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                // On success msg stays "", so the delegate gets an empty message and never the
                // success payload.
                String msg = "";
                if (isError) {
                    msg = (String) data;
                }
                if (delegate != null) {
                    delegate.onNetWorkComplete(isError, msg);
                }
            }
        });
    }
}
