/*
 * Sends the two network requests for this screen and turns their JSON replies into delegate
 * callbacks. Each reply is read as an object with a code field, where 0 means success, plus data
 * on success or msg on error. A transport failure passes the listener's string straight to mError.
 * With no delegate set, every result is dropped.
 */
package com.pririvan.More.MoreConfirmCooperation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.Config;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.msgs.OtherMsgManager;

import java.util.List;

public class MoreConfirmCooperationModel {

    /**
     * Receives every result; set it before calling either request.
     */
    private MoreConfirmCooperationModelDelegate delegate;

    public void setDelegate(MoreConfirmCooperationModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void getConfig(int type) {
        OtherMsgManager.getConfig(type, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // getIntValue yields 0 when code is absent, so a reply without code is
                        // handled as success.
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            String dataStr = jsonObject.getString("data");
                            // data holds a JSON array parsed into Config items, which the view
                            // later matches by keyword.
                            List<Config> payConfigs = JSON.parseArray(dataStr, Config.class);

                            if (delegate != null) {
                                delegate.mSuccess(payConfigs);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (delegate != null) {
                                delegate.mError(msg);
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (delegate != null) {
                        // On failure the data string is passed on as the message without being
                        // parsed.
                        delegate.mError(data);
                    }
                }
            }
        });
    }

    /**
     * Sends the chosen fee for the order; success carries no payload, only the mSuccessFfomGetAMT
     * callback.
     */
    public void getUpdateClassifyAMT(long order_id, double amount) {
        OrderMsgManager.getUpdateClassifyAMT(order_id, amount, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            if (delegate != null) {
                                delegate.mSuccessFfomGetAMT();
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            if (delegate != null) {
                                delegate.mError(msg);
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (delegate != null) {
                        delegate.mError(data);
                    }
                }
            }
        });
    }
}
