/*
 * Requests GroupHomeView sends for loading, quitting and switching group message receipt.
 */
package com.pririvan.Group.GroupHome;

public interface GroupHomeViewDelegate {
    void vGetData(long group_id);
    void vQuitGroup(long group_id, String group_name, String m_account);
    void vNoReceiveGroupMsg(boolean on, String group_id);
}
