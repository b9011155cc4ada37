/*
 * Callbacks the model uses to report uploads, failures and success.
 */
package com.pririvan.More.MoreClassifyApply;

import java.util.List;

public interface MoreClassifyApplyModelDelegate {
    public void mSuccessImages(List<String> images);
    public void mError(String msg);
    public void mSuccess();
}
