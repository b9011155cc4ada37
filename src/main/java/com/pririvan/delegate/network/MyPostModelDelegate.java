/*
 * Post list results as first-page and later-page lists; failures report only an int operation
 * code.
 */
package com.pririvan.delegate.network;

import com.pririvan.model.Post;

import java.util.List;

public interface MyPostModelDelegate {
    void mFristLoad(List<Post> mData);

    void mLoadMore(List<Post> mData);

    void mErrorStop(int operationCode);
}
