/*
 * Callbacks for a tax rate result or an error message.
 */
package com.pririvan.More.MoreCount;

import com.pririvan.model.TaxRate;

public interface MoreCountModelDelegate {
    void mSuccess(TaxRate taxRate);
    void mError(String msg);
}
