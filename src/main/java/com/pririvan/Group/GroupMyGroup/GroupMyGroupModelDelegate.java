/*
 * Callbacks through which the model returns the joined count, group pages (type 0 refresh, 1 load
 * more) and errors.
 */
package com.pririvan.Group.GroupMyGroup;

import com.pririvan.model.Group;

import java.util.List;

public interface GroupMyGroupModelDelegate {

	public void mSuccessGroupCount(int GROUP_COUNT);

	public void mError(String msg);

	public void mSuccessGroupList(List<Group> groups,int type);

	public void mErrorGroupList(String msg,int type);


}
