/*
 * Fetches one product's details through ForumMsgManager and relays the outcome to the
 * NetWorkDelegate. setDelegate must be called before the response arrives.
 */
package com.pririvan.doucument;

import com.pririvan.delegate.network.NetWorkDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.ForumMsgManager;

public class GoodsDetailModel {
    private NetWorkDelegate delegate;

    public void setDelegate(NetWorkDelegate delegate) {
        this.delegate = delegate;
    }

    public void getGoodsDetail(long product_id){
        ForumMsgManager.forumGetProducts(product_id, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {

                // Success forwards the raw result with tag 0; on error the payload is treated as a
                // message string.
                if (!isError) {
                    delegate.successData(data, 0);
                } else {
                    delegate.errorData((String) data);
                }
            }
        });
    }

}
