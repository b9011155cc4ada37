/*
 * Callbacks the upload model uses to report success or an error message.
 */
package com.pririvan.Order.OrderSubmitDocuments;

public interface OrderSubmitDocumentsModelDelegate {
	void  mSuccess();
	void mError(String msg);
}
