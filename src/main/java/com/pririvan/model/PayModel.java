/*
 * Runs two payment steps for a screen and reports each outcome through one PayModelDelegate.
 * alipay hands order details to BAlipayTool, whose result arrives on the Handler built in the
 * constructor and becomes mPaySuccess or mError. getAmt fetches an order's TYPE, NAME and AMOUNT
 * through OrderMsgManager, stores them in this object and then calls mSuccess, so the getters hold
 * fresh values only after that callback. Set the delegate before either call, because each result
 * is dropped while the delegate is null.
 */
package com.pririvan.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.delegate.network.PayModelDelegate;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.msgs.OtherMsgManager;
import com.pririvan.pay.BAlipayTool;

public class PayModel {

    private PayModelDelegate delegate;
    private BAlipayTool bAlipayTool;

    private int TYPE;
    private String NAME;
    private double AMOUNT;

    public PayModel(Activity activity) {
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // constructor must run on a thread that has one, such as the main thread, and results come
        // back on that thread.
        bAlipayTool = new BAlipayTool(activity, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int status = msg.what;
                Object result = msg.obj;
                if (delegate != null) {
                    // Only status 9000 counts as success; any other value, for example 0, reports
                    // the fixed failure message.
                    if (status == 9000) {
                        delegate.mPaySuccess();
                    } else {
                        delegate.mError("支付失败");
                    }
                }
            }
        });
    }

    public void setDelegate(PayModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void alipay(String productName, String productDesc, String price, String orderNo) {
        bAlipayTool.pay(productName, productDesc, price, orderNo);
    }

    public void getAmt(String order_sn) {
        OrderMsgManager.getAmt(order_sn, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {
                // When isFail is true, data is passed to mError unparsed as the error text.
                if (!isFail) {
                    try {
                        JSONObject jsonData = JSON.parseObject(data);
                        int code = jsonData.getIntValue("code");
                        if (code == 0) {
                            // The data field is read as a string and parsed a second time, so the
                            // payload must be nested JSON text; a null or malformed payload throws
                            // and lands in the catch below.
                            String dataStr = jsonData.getString("data");
                            JSONObject jsonObject = JSON.parseObject(dataStr);
                            TYPE = jsonObject.getIntValue("TYPE");
                            NAME = jsonObject.getString("NAME");
                            // getDouble returns a boxed value. A missing AMOUNT fails on unboxing,
                            // and the catch below then reports it through mError.
                            AMOUNT = jsonObject.getDouble("AMOUNT");
                            // The three fields are written before mSuccess, so the delegate can
                            // read them through the getters inside that callback.
                            if (delegate != null) {
                                delegate.mSuccess();
                            }
                        } else {
                            String msg = jsonData.getString("msg");
                            if (delegate != null) {
                                delegate.mError(msg);
                            }
                        }
                    } catch (Exception e) {
                        if (delegate != null) {
                            // e.getMessage() may be null, so mError can receive null here.
                            delegate.mError(e.getMessage());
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


    public void getWXpayRequest(String orderSN, String shipName, double total) {
        OtherMsgManager.getWxpayRequest(orderSN, shipName, total, new NetStringListener() {
            @Override
            public void retuenResult(String data, boolean isFail) {

            }
        });
    }

    public int getTYPE() {
        return TYPE;
    }

    public String getNAME() {
        // Maps a missing NAME to an empty string; TYPE and AMOUNT instead read as 0 until a
        // successful getAmt.
        return NAME == null ? "" : NAME;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

}
