/*
 * Callback the submit view uses to pass the order id, paths and type.
 */
package com.pririvan.Order.OrderSubmitDocuments;

import java.util.List;

public interface OrderSubmitDocumentsViewDelegate {
	
	void submit(long order_id,List<String> paths,int type);
	
}
