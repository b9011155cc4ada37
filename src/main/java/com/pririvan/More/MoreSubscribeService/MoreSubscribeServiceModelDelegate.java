/*
 * Callbacks through which the model reports config, subscription and reading-rights results, or
 * their error messages, back to its owner.
 */
package com.pririvan.More.MoreSubscribeService;

import com.pririvan.model.Config;
import com.pririvan.model.Reader;

import java.util.List;

public interface MoreSubscribeServiceModelDelegate {
    //获取订阅页面数据
    void mSuccess(List<Config> payConfigs);

    //领取体验或者收费阅读权限
    void mSuccessReader(double pay);

    //错误信息
    void mError(String msg);

    //获取用户当前阅读权限
    void mSuccessLoadLocalReader(List<Reader> readers);
    //获取当前阅读权限失败
    void mErrorLoadLocalReader(String msg);
}
