/*
 * Backs the community forum feed: fetches paged posts and advertisement titles through
 * ForumMsgManager, keeps the accumulated lists, and reports them to a
 * ForumCommunicationModelDelegate when one is set. Posts can also be saved to and read back from
 * the app cache as a JSON string.
 */
package com.pririvan.doucument;

import com.alibaba.fastjson.JSON;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.ForumCommunicationModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Advertisement;
import com.pririvan.model.Post;
import com.pririvan.msgs.ForumMsgManager;

import java.util.ArrayList;
import java.util.List;

public class ForumCommunicationModel {

    private ForumCommunicationModelDelegate delegate;
    /**
     * Accumulated posts across pages; page 0 replaces it.
     */
    private List<Post> posts = new ArrayList<>();
    private List<Advertisement> ads = new ArrayList<>();

    /**
     * Page 0 replaces the list and later pages append; e.g. 10 posts then 10 more report a list of
     * 20 with count 10.
     */
    public void forumGetPostList(final int page_num, int page_size) {
        ForumMsgManager.forumGetList(0, -1, page_num, page_size,
                new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        if (!isError) {
                            List<Post> p = (List<Post>) data;
                            if (page_num == 0) {
                                posts = p;
                                if (delegate != null)
                                    delegate.onLoadCommunityPostsCompleted(posts, true, false, p.size());
                            } else {
                                // Appends in place, so the list instance the delegate received
                                // earlier grows as well.
                                posts.addAll(p);
                                if (delegate != null)
                                    delegate.onLoadCommunityPostsCompleted(posts, false, false, p.size());
                            }
                        } else {
                            // A failed page 0 is still reported as a refresh, so the caller can
                            // end the matching loading state.
                            boolean isRefresh = false;
                            if (page_num == 0) {
                                isRefresh = true;
                            }
                            if (delegate != null) {
                                // On failure the delegate first gets the unchanged list with the
                                // error flag and count 0, then the error text.
                                delegate.onLoadCommunityPostsCompleted(posts, isRefresh, true, 0);
                                delegate.onNetWorkComplete(true, (String) data);
                            }
                        }
                    }
                });
    }

    public void getAdTitle() {
        ForumMsgManager.forumGetAdTitle(new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    // The ad list is replaced whole; on failure the previous ads are reported
                    // again with the error flag.
                    ads = (List<Advertisement>) data;
                    if (delegate != null)
                        delegate.onLoadPostAdsCompleted(ads, false);
                } else {
                    // 获取广告失败
                    if (delegate != null) {
                        delegate.onLoadPostAdsCompleted(ads, true);
                        delegate.onNetWorkComplete(true, (String) data);
                    }
                }
            }
        });
    }

    public void setDelegate(ForumCommunicationModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void savePostList(String postList) {
        MyApp.getInstance().savePostList(postList);
    }

    public List<Post> readLoaclPostList() {
        // Returns null when nothing is cached under "post_list" or the text cannot be parsed into
        // Post objects; parse errors are swallowed.
        String postListStr = MyApp.getCache().getAsString("post_list");
        List<Post> postList = null;
        if (postListStr != null) {
            try {
                postList = JSON.parseArray(postListStr, Post.class);
            } catch (Exception e) {

            }
        }
        return postList;
    }

}
