package com.pririvan.User.UserReply;

import com.pririvan.model.ReplyMessage;

import java.util.List;

/**
 * Callbacks reporting a sent message, a fetched page of replies, or an error.
 */
public interface UserReplyModelDelegate {
	public void mSuccessSend(String content);
	public void mSuccessGetMessage(List<ReplyMessage> messages);
	public void mError(String msg);
}
