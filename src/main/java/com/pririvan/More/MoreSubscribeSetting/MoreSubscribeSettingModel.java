/*
 * Reads the per-account send type from the app cache and reports it to the delegate at once. When
 * nothing is cached it stores "1" and reports that, so later reads find a value.
 */
package com.pririvan.More.MoreSubscribeSetting;

import com.pririvan.app.MyApp;
import com.pririvan.tools.StringUtils;

public class MoreSubscribeSettingModel {
    private MoreSubscribeSettingModelDelegate delegate;

    public void setDelegate(MoreSubscribeSettingModelDelegate delegate) {
        this.delegate = delegate;
    }

    public void getSendTypeLocal() {
        // 查询本地缓存信息订阅类型
        String sendType = MyApp.getCache().getAsString("send_type" + MyApp.getInstance().getAccount());
        if (!StringUtils.isEmpty(sendType)) {
            // With no delegate set, the lookup and any default write still happen, but the result
            // is dropped.
            if (delegate != null) {
                delegate.getSendTypeLocal(sendType);
            }
        } else {
            // 无缓存时默认为 1
            MyApp.getCache().put("send_type" + MyApp.getInstance().getAccount(), String.valueOf(1));
            if (delegate != null) {
                delegate.getSendTypeLocal(String.valueOf(1));
            }
        }
    }
}
