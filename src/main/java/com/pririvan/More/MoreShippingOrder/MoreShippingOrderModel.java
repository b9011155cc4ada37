/*
 * Fetches the tariff for an order through OrderMsgManager and turns the JSON reply into delegate
 * calls. If the transport fails, the raw data string is forwarded as the error. A reply with code
 * 0 has its data field parsed into a ProductTariff for mSuccess. Any other code sends its msg
 * field to mError.
 */
package com.pririvan.More.MoreShippingOrder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.ProductTariff;
import com.pririvan.msgs.OrderMsgManager;

public class MoreShippingOrderModel {
    private MoreShippingOrderModelDelegate delegate;
    public void setDelegate(MoreShippingOrderModelDelegate delegate) {
        this.delegate = delegate;
    }
    public void getProductTariff(long order_id){
        OrderMsgManager.getProductTariff(order_id, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if(!isFail){
                    // If the reply is not valid JSON or parsing throws, the exception is caught
                    // and neither delegate method runs, so the screen keeps its current content.
                    try {
                        JSONObject jsonObject= JSON.parseObject(data);
                        // getIntValue yields 0 when the code key is absent, so such a reply is
                        // treated as success.
                        int code=jsonObject.getIntValue("code");
                        if(code==0){
                            String dataStr=jsonObject.getString("data");
                            ProductTariff productTariff= JSON.parseObject(dataStr,ProductTariff.class);
                            // The delegate is checked when the reply arrives, since it is only set
                            // through setDelegate.
                            if(delegate!=null){
                                delegate.mSuccess(productTariff);
                            }
                        }else {
                            String msg=jsonObject.getString("msg");
                            if(delegate!=null){
                                delegate.mError(msg);
                            }
                        }
                    }catch (Exception e){}

                }else {
                    if(delegate!=null){
                        delegate.mError(data);
                    }
                }

            }
        });
    }
}
