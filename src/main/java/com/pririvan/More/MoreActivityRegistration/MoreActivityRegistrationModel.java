/*
 * Turns the registration screen's two network calls into delegate callbacks. Each call hands
 * ActivityMsgManager a listener, and the listener reads a non-failed reply as a JSON envelope. A
 * "code" of 0 means success, and the listener unwraps the "data" field and reports the result. Any
 * other code reports the envelope's "msg". A transport failure reports the raw reply text as the
 * error. Each callback is skipped when no delegate is set.
 */
package com.pririvan.More.MoreActivityRegistration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.model.MActivity;
import com.pririvan.msgs.ActivityMsgManager;

/**
 * Description：活动报名
 */
public class MoreActivityRegistrationModel {
    /**
     * Receives every result, so set it before calling either request; replies that arrive while it
     * is null are discarded.
     */
    private MoreActivityRegistrationModelDelegate delegate;

    public void setDelegate(MoreActivityRegistrationModelDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 获取活动详情
     *
     * @param activity_id
     */
    public void getActivityDetail(long activity_id) {
        ActivityMsgManager.getActivity(activity_id, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(data);
                        // getIntValue yields 0 when "code" is absent, so a reply without that
                        // field takes the success branch.
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            String dataStr = jsonObject.getString("data");
                            // The "data" field is read back as a string and parsed a second time,
                            // so {"code":0,"data":{...}} becomes an MActivity built from the inner
                            // object.
                            MActivity activity = JSON.parseObject(dataStr, MActivity.class);
                            if (delegate != null) {
                                delegate.mSuccess(activity);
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
                        // On failure the listener's data string is passed on as the message text,
                        // unchanged.
                        delegate.mError(data);
                    }
                }
            }
        });
    }

    /**
     * 报名
     *
     * @param activity_id
     * @param name
     * @param phone
     * @param company
     * @param email
     * @param goods_desc
     * @param ticket_type
     */
    public void enter(long activity_id, String name, String phone, String company, String email, String goods_desc, int ticket_type) {
        ActivityMsgManager.activityEnter(activity_id, name, phone, company, email, goods_desc, ticket_type, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                if (!isFail) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        String dataStr = jsonObject.getString("data");
                        // The order number sits one level deeper, under "ORDER_SN" inside "data",
                        // and is the value the payment screen later receives.
                        String ORDER_SN = JSON.parseObject(dataStr).getString("ORDER_SN");
                        if (delegate != null) {
                            delegate.mSuccessEnter(ORDER_SN);
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (delegate != null) {
                            delegate.mError(msg);
                        }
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
