package com.pririvan.User.UserReply;

/**
 * Actions the feedback view reports: sending trimmed text, refreshing, loading more.
 */
public interface UserReplyViewDelegate {
	public void vSendContent(String content);
	public void vRefresh();
	public void vLoadMore();
}
