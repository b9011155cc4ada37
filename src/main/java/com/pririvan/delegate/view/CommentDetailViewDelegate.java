/*
 * Comment detail screen requests; refresh and load-more take the same paging arguments, and
 * sending a reply names both the post and the comment.
 */
package com.pririvan.delegate.view;

public interface CommentDetailViewDelegate {

    void vOnLoadMore(long postId, int mPageNumber, int mPageSize, long commentId);

    void vOnRefresh(long postId, int mPageNumber, int mPageSize, long commentId);

    void vSendComment(String content, long postId, String attachment, long commentId, int commentType);
}
