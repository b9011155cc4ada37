/*
 * Model for the issuing screen; it holds only its delegate reference.
 */
package com.pririvan.Order.OrderOutDocuments;

import com.pririvan.base.ModelBase;

public class OrderOutDocumentsModel extends ModelBase {
	
	public OrderOutDocumentsModelDelegate delegate_rc;

}
