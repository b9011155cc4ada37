/*
 * Post detail requests: collect or uncollect, share, load the post, page through comments after
 * lastCommentId, and send a comment with images.
 */
package com.pririvan.delegate.view;

import java.util.List;

public interface ForumPostDetailViewDelegate {

    void vCollectClick(long id);

    void vCancelCollect(long id);

    void vShareClick();

    void vLoadPostDetail(long id);

    void vOnRefresh(long id,String lastCommentId);

    void vOnLoadMore(long id, String lastCommentId);

    /**
     * The post id is passed as a long, while commentId is a String.
     */
    void vSendComment(String commentId, long postId, int comemntType, String content, List<String> images, long pId);
}
