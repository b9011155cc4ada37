/*
 * Loads a page of recommended products and routes it to the delegate's first-load or load-more
 * callback, chosen by the caller's type flag. setDelegate must be called before the response
 * arrives.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.GoodsListModelDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.ForumMsgManager;

import java.util.List;

public class GoodsListModel {
    private GoodsListModelDelegate delegate;

    public void setDelegate(GoodsListModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * type is only echoed back: 0 selects mFirstLoad and 1 selects mLoadMore. Any other value
     * drops a successful page, while errors still reach mErrorMsg together with type.
     */
    public void getGoodsList(int page_num, int page_size, final int type){
        ForumMsgManager.forumGetRecommandProducts(page_num, page_size, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(!isError){
                    if(type == 0){
                        delegate.mFirstLoad((List)data);
                    }else if(type == 1){
                        delegate.mLoadMore((List)data);
                    }
                }else{
                    delegate.mErrorMsg((String)data, type);
                }
            }

        });
    }
}
