/*
 * Sends the two network requests of the consult confirmation screen through the message managers
 * and turns each JSON reply into a delegate callback. A reply whose code field is 0 counts as
 * success. Any other code passes the reply's msg to mError, and a failed request passes the raw
 * data string. With no delegate set, results are dropped.
 */
package com.pririvan.More.MoreConsultComfirm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Config;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.msgs.OtherMsgManager;

import java.util.List;

public class MoreConsultComfirmModel {
    /**
     * Receives every result; the activity sets it in onCreate, before any request is made.
     */
    private MoreConsultComfirmModelDelegate delegate;

    public void setDelegate(MoreConsultComfirmModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * On success the data field is parsed as a JSON array of Config and handed to mSuccess
     * unfiltered; the view picks out the entry it needs.
     */
    public void getConfig(int type){
        OtherMsgManager.getConfig(type, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try{
                        JSONObject jsonObject = JSON.parseObject(data);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0){
                            String dataStr = jsonObject.getString("data");
                            List<Config> payConfigs = JSON.parseArray(dataStr,Config.class);
                            if (delegate != null){
                                delegate.mSuccess(payConfigs);
                            }
                        }else{
                            String msg = jsonObject.getString("msg");
                            if (delegate != null){
                                delegate.mError(msg);
                            }
                        }
                    }catch (Exception e){

                    }
                }else{
                    if (delegate != null){
                        delegate.mError(data);
                    }
                }
            }
        });
    }

    /**
     * Sends the order id and amount. Success carries no payload, so only the code field is read
     * and mSuccessFfomGetAMT takes no arguments.
     */
    public void getUpdateClassifyAMT(long order_id,double amount){
        OrderMsgManager.getUpdateClassifyAMT(order_id, amount, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail){
                    try{
                        JSONObject jsonObject = JSON.parseObject(data);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0){
                            if (delegate != null){
                                delegate.mSuccessFfomGetAMT();
                            }
                        }else{
                            String msg = jsonObject.getString("msg");
                            if (delegate != null){
                                delegate.mError(msg);
                            }
                        }
                    }catch (Exception e){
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
