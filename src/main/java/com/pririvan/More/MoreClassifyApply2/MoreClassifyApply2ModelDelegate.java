/*
 * Callbacks through which the model reports form success, uploaded image paths and errors.
 */
package com.pririvan.More.MoreClassifyApply2;

import java.util.List;

public interface MoreClassifyApply2ModelDelegate {

    void mSuccess();

    void mSuccessImages(List<String> images);

    void mError(String msg);
}
