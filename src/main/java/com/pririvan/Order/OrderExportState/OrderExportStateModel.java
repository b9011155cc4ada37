/*
 * Requests an order's export status by id through OrderMsgManager and reports to delegate_rc. A
 * reply that did not fail and whose code is 0 is parsed into an Order and passed to mSuccess, and
 * a non-zero code forwards the reply's message to mError. A transport failure passes the raw data
 * string to mError.
 */
package com.pririvan.Order.OrderExportState;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Order;
import com.pririvan.msgs.OrderMsgManager;

public class OrderExportStateModel extends ModelBase {
    public OrderExportStateModelDelegate delegate_rc;

    public void getExportStatus(long order_id) {

        OrderMsgManager.getExportStatus(order_id, new NetStringListener() {

            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try {
                        // Assigned before the inherited getCode, getData and getMsg calls below.
                        mdata = JSON.parseObject(data);
                        if (getCode() == 0) {
                            Order order = JSON.parseObject(getData(), Order.class);
                            if (delegate_rc != null) {
                                delegate_rc.mSuccess(order);
                            }
                        } else if (delegate_rc != null) {
                            delegate_rc.mError(getMsg());
                        }
                    } catch (Exception e) {
                    }

                } else if (delegate_rc != null) {
                    delegate_rc.mError(data);
                }

            }
        });
    }

}
