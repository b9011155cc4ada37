/*
 * Forum post list requests: opening a post, opening an author's profile by id, and loading a page
 * with an int pull-down flag.
 */
package com.pririvan.delegate.view;

import com.pririvan.model.Post;

public interface ForumCommunicationViewDelegate {

    void onClickPostItem(Post post);

    void onClickHeadIconEvent(String userId);

    void loadForumCommunicationPosts(int mPageNumber, int isPullDown);
}
