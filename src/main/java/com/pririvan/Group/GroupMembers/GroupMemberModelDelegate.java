/*
 * Callbacks the model uses to report page loads, tagged with their request type, and the outcome
 * of deletions.
 */
package com.pririvan.Group.GroupMembers;

import com.pririvan.model.User;

import java.util.List;

public interface GroupMemberModelDelegate {
	void mSuccessData(List<User> list, int type);

	void mErrorData(String msg, int type);

	void mDelSuccess();

	void mDelError(String msg);
}
