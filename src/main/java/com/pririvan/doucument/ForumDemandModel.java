/*
 * Fetches recommended products and paged demand posts through ForumMsgManager and reports them to
 * a ForumDemandDelegate. The callbacks use the delegate without a null check, so setDelegate must
 * come first.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.ForumDemandDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.Post;
import com.pririvan.msgs.ForumMsgManager;

import java.util.List;

public class ForumDemandModel {

    private ForumDemandDelegate delegate;

    public void setDelegate(ForumDemandDelegate delegate) {
        this.delegate = delegate;
    }

    public void getRecommandProducts(int page_num, int pageSize) {
        ForumMsgManager.forumGetRecommandProducts(page_num, pageSize, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if (!isError) {
                    // Products always report code 0, on success and on error.
                    delegate.successData(data, 0);
                } else {
                    delegate.errorData((String) data, 0);
                }
            }
        });
    }

    /**
     * freshenType 1 means pull-to-refresh and 2 load-more; the matching indicator is stopped
     * before the result is checked, even on error, and the value is echoed to successData or
     * errorData.
     */
    public void forumGetPostList(int page_type, final int page_num, final int page_size, final int freshenType) {
        ForumMsgManager.forumGetList(1, page_type, page_num, page_size,
                new ReadChenMsgListener() {
                    @Override
                    public void retuenResult(Object data, boolean isError) {
                        if (freshenType == 1) {
                            delegate.stopRefresh();
                        } else if (freshenType == 2) {
                            delegate.stopLoadMore();
                        }
                        if (!isError) {
                            List<Post> p = (List<Post>) data;
                            // Load-more stays enabled only when a full page came back; e.g.
                            // page_size 10 with 10 posts enables it, 7 disables it.
                            if (p.size() >= page_size)
                                delegate.setPullLoadEnable(true);
                            else
                                delegate.setPullLoadEnable(false);

                            delegate.successData(p, freshenType);
                        } else {
                            delegate.errorData((String) data, freshenType);
                        }
                    }
                });
    }

}
