/*
 * Events the group notification view reports to its controller: the return tap.
 */
package com.pririvan.Group.GroupNotify;

public interface GroupNotifyViewDelegate {
    public void onClickReturn(); 
}
