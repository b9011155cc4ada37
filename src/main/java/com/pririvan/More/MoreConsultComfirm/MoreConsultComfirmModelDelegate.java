/*
 * Callbacks through which the model reports config data, errors and amount update success.
 */
package com.pririvan.More.MoreConsultComfirm;

import com.pririvan.model.Config;

import java.util.List;

public interface MoreConsultComfirmModelDelegate {
    void mSuccess(List<Config> payConfigs);
    void mError(String msg);
    void mSuccessFfomGetAMT();
}
