// Stand-in for the Alipay SDK's PayTask (billing; not reachable here): answers unpaid (6001, user
// cancelled) unless a test's own call to setNextResultForTest set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            return result != null ? result : "resultStatus={6001};memo={操作已经取消。};result={}";
        }
    }
}
