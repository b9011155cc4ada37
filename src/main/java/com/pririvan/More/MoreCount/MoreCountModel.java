/*
 * Requests a product's tax rates by tax number and reports the outcome to its delegate, which may
 * be null.
 */
package com.pririvan.More.MoreCount;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.TaxRate;
import com.pririvan.msgs.OrderMsgManager;

public class MoreCountModel {
    private MoreCountModelDelegate delegate;

    public void setDelegate(MoreCountModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * A reply with code 0 has its data field parsed into one TaxRate for mSuccess. Any other code
     * passes the reply's msg, and a failed request passes the raw data string. Every path calls
     * the delegate when one is set, and the activity relies on that to dismiss its loading dialog.
     */
    public void getProductTaxRate(String p_code){
        OrderMsgManager.getProductTaxRate(p_code, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail){
                    // Exceptions are reported to the delegate as an error, so the activity gets a callback on bad JSON.
                    try{
                        JSONObject jsonObject = JSON.parseObject(data);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0){
                            String dataStr = jsonObject.getString("data");
                            TaxRate taxRate = JSON.parseObject(dataStr,TaxRate.class);
                            if (delegate != null){
                                delegate.mSuccess(taxRate);
                            }
                        }else{
                            String msg = jsonObject.getString("msg");
                            if (delegate != null){
                                delegate.mError(msg);
                            }
                        }
                    }catch (Exception e){
                        if (delegate != null){
                            delegate.mError("Data parse error");
                        }
                    }
                }else{
                    if (delegate != null){
                        delegate.mError(data);
                    }
                }
            }
        });
    }
}
