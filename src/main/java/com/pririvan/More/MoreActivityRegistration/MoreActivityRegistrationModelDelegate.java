package com.pririvan.More.MoreActivityRegistration;

import com.pririvan.model.MActivity;

/**
 * Description：活动报名
 */
public interface MoreActivityRegistrationModelDelegate {
    /**
     * 获取活动详情 成功
     *
     * @param mActivity
     */
    void mSuccess(MActivity mActivity);

    /**
     * 报名成功
     *
     * @param ORDER_SN
     */
    void mSuccessEnter(String ORDER_SN);

    /**
     * errorMessage
     *
     * @param msg
     */
    void mError(String msg);
}
