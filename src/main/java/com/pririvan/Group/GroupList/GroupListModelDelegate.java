/*
 * Model callbacks: list results and errors carry type 0 for refresh or 1 for load more.
 */
package com.pririvan.Group.GroupList;

import com.pririvan.model.Group;

import java.util.List;

public interface GroupListModelDelegate {
    void mSuccessData( List<Group> groupList, int type);
    void mErrorData( String error, int type);
    void mSuccessJoin();
    void mErrorJoin(String error);
}
