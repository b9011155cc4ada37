/*
 * Loads pages of either the user's own forum posts or their favorite posts. Both calls feed the
 * same delegate callbacks, so which list is being shown depends on which method the caller
 * invoked. getType picks first load (0) or load more (1).
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.MyPostModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.FavoritesMsgManager;
import com.pririvan.msgs.ForumMsgManager;

import java.util.List;

public class MyPostModel {
    private MyPostModelDelegate delegate;

    public void setDelegate(MyPostModelDelegate delegate) {
        this.delegate = delegate;

    }

    /**
     * 获取我的帖子
     * @param page_num
     * @param page_size
     * @param getType
     */
    public void getMyPost(int page_num, int page_size, final int getType){
        ForumMsgManager.forumGetPostList(page_num, page_size, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                // A successful page with a getType other than 0 or 1 is dropped. Errors always
                // call mErrorStop with getType, so the delegate knows which kind of load failed.
                if(!isError){
                    if(getType == 0){
                        delegate.mFristLoad((List)data);
                    }else if(getType == 1){
                        delegate.mLoadMore((List)data);
                    }
                }else{
                    delegate.mErrorStop(getType);
                }
            }
        });
    }

    /**
     * 获取我的收藏
     * @param page_num
     * @param page_size
     * @param getType
     */
    public void getMyCollect(int page_num, int page_size, final int getType){
        // Same dispatch as getMyPost; only the data source differs.
        FavoritesMsgManager.getFavoritePostList(page_num, page_size, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(!isError){
                    if(getType == 0){
                        delegate.mFristLoad((List)data);
                    }else if(getType == 1){
                        delegate.mLoadMore((List)data);
                    }
                }else{
                    delegate.mErrorStop(getType);
                }
            }
        });
    }
}
