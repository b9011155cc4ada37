/*
 * Starts an Alipay payment: pay joins the order fields into a quoted key=value string, runs the
 * blocking PayTask on a new thread, and sends the parsed status and the raw result to the caller's
 * handler.
 */
package com.pririvan.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment: builds the order info and runs PayTask off the main thread. The handler gets
 * what = resultStatus (9000 paid, 6001 cancelled, 0 unreadable) and obj = the raw result string.
 */
public class BAlipayTool {

    private Activity activity;
    private Handler handler;

    public BAlipayTool(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void pay(String productName, String productDesc, String price, String orderNo) {
        // Inputs are inserted unescaped between double quotes, so they must not contain quotes or
        // &.
        final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + productName
                + "\"&body=\"" + productDesc + "\"&total_fee=\"" + price
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = handler.obtainMessage();
                msg.what = getResultStatus(result);
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private int getResultStatus(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return 0;
        }
        start += key.length();
        try {
            // Takes the text between "resultStatus={" and the next "}": for
            // resultStatus={9000};memo={} it gives 9000, and a missing "}" or non-number falls
            // back to 0.
            return Integer.parseInt(result.substring(start, result.indexOf('}', start)));
        } catch (Exception e) {
            return 0;
        }
    }
}
