/*
 * Fetches an order's import status through OrderMsgManager and reports the outcome to the
 * delegate. On a reply that did not fail, the JSON goes into the inherited mdata, which getCode,
 * getData and getMsg read. Code 0 yields a parsed Order for mSuccess, and any other code sends the
 * server message to mError.
 */
package com.pririvan.Order.OrderImportState;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Order;
import com.pririvan.msgs.OrderMsgManager;

/**
 * 跨境进口订单状态
 */
public class OrderImportStateModel extends ModelBase {

    public OrderImportStateModelDelegate delegate_rc;



    //获取跨境进口订单状态
    public void getImportStatus(long order_id){
        OrderMsgManager.getImportStatus(order_id, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try {
                        mdata = JSON.parseObject(data);

                        if(getCode() == 0){

                            Order order = JSON.parseObject(getData(), Order.class);

                            if(delegate_rc != null){
                                delegate_rc.mSuccess(order);
                            }

                        }else{
                            if(delegate_rc != null){
                                delegate_rc.mError(getMsg());
                        }
                        }

                    } catch (Exception e) {
                    }
                } else {
                    // On a failed request the listener's data string is passed on as the error
                    // message.
                    if(delegate_rc != null){
                        delegate_rc.mError(data);
                    }
                }
            }
        });

    }

}
