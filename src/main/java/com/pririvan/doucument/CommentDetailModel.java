/*
 * Loads the replies under one forum comment and posts new replies through ForumMsgManager,
 * forwarding results to a CommentDetailModelDelegate. Both callbacks use the delegate without a
 * null check, so setDelegate must be called before any request completes.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.CommentDetailModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.ForumMsgManager;

import java.util.List;

public class CommentDetailModel {

    private CommentDetailModelDelegate delegate;

    public void setDelegate(CommentDetailModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void getSubComment(long post_id, int page_num, int page_size,
                              long comment_id, final int type) {
        // type is not sent to the server; it is echoed to mSuccessData or mErrorMsg so the caller
        // can match the result to its request.
        ForumMsgManager.forumGetSubComment(post_id, page_num, page_size, comment_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    List subComments = (List) data;
                    delegate.mSuccessData(subComments, type);
                } else {
                    delegate.mErrorMsg((String) data, type);
                }
            }
        });
    }

    /**
     * 回复评论
     *
     * @param target_user_id 被评论用户id
     * @param target_id      id
     * @param type           评论类型
     * @param content        评论
     * @param parent_id      评论id
     */
    public void forumComment(String target_user_id, long target_id, int type, String content, long parent_id) {
        // Unlike getSubComment, this reports errors with type 0.
        ForumMsgManager.forumComment(target_user_id, target_id, type, content, parent_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    // Success carries no data; the delegate is only told that a reply was added.
                    delegate.mAddSubComment();
                } else {
                    delegate.mErrorMsg((String) data, 0);
                }
            }
        });
    }
}
