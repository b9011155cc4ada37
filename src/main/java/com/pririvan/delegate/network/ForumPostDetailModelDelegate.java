/*
 * Post detail results that add unfavorite, comment-error and content callbacks to
 * ListViewDelegate's list callbacks.
 */
package com.pririvan.delegate.network;

public interface ForumPostDetailModelDelegate extends ListViewDelegate {

    void mCancelFav();

    void mErrorComment(String error);

    void mSetContent(String content);

}
