package com.pririvan.delegate.network;

import com.pririvan.model.Advertisement;
import com.pririvan.model.Post;

import java.util.List;

/**
 * Post list results; first marks a first-page load, and count travels with the data.
 */
public interface ForumCommunicationModelDelegate extends BaseNetworkDelegate{

    void onLoadCommunityPostsCompleted(List<Post> data, boolean success, boolean first, int count);

    /**
     * Advertisements load separately from posts, so the two can complete in either order.
     */
    void onLoadPostAdsCompleted(List<Advertisement> data, boolean success);
}
