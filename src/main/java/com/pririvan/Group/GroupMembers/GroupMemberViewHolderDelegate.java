/*
 * Cell events: a plain click, and choosing or unchoosing a member for deletion.
 */
package com.pririvan.Group.GroupMembers;

public interface GroupMemberViewHolderDelegate {
	void clickEvent(String id);
	void Choose(String id,String account);
	void ChooseCancel(String id,String account);
}
