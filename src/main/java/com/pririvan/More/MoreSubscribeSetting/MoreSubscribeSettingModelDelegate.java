/*
 * Callback through which the model hands the cached send type back.
 */
package com.pririvan.More.MoreSubscribeSetting;

public interface MoreSubscribeSettingModelDelegate {
    void getSendTypeLocal(String sendType);
}
