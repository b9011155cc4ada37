/*
 * Requests the view sends out: first page or refresh, next page, and deletion of selected members.
 */
package com.pririvan.Group.GroupMembers;

public interface GroupMemberViewDelegate {
	void vFirstLoad(long group_id, int page_num, int page_size);

	void vLoadMore(long group_id,  int page_num, int page_size);

	void vDelMembers(long group_id, String members);
}
