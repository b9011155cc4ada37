/*
 * Callbacks the model uses to hand over a parsed tariff or an error message.
 */
package com.pririvan.More.MoreShippingOrder;

import com.pririvan.model.ProductTariff;

public interface MoreShippingOrderModelDelegate {
    public void mSuccess(ProductTariff productTariff);
    public void mError(String msg);
}
