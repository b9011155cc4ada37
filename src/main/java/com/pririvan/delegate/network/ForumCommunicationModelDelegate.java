package com.pririvan.delegate.network;

import com.pririvan.model.Advertisement;
import com.pririvan.model.Post;

import java.util.List;

/**
 * Post list results; isRefresh marks a first-page load, isError a failed one, and count (the
 * number of posts the page returned) travels with the data.
 */
public interface ForumCommunicationModelDelegate extends BaseNetworkDelegate{

    void onLoadCommunityPostsCompleted(List<Post> data, boolean isRefresh, boolean isError, int count);

    /**
     * Advertisements load separately from posts, so the two can complete in either order.
     */
    void onLoadPostAdsCompleted(List<Advertisement> data, boolean isError);
}
