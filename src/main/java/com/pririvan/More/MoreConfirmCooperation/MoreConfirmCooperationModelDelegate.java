/*
 * Callbacks the model uses to report fee tiers, update success or an error message.
 */
package com.pririvan.More.MoreConfirmCooperation;

import com.pririvan.model.Config;

import java.util.List;

public interface MoreConfirmCooperationModelDelegate {

    void mSuccess(List<Config> payConfigs);

    void mError(String msg);

    void mSuccessFfomGetAMT();
}
