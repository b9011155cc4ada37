/*
 * Empty callback interface that the issuing view holds as delegate_rc.
 */
package com.pririvan.Order.OrderOutDocuments;

public interface OrderOutDocumentsViewDelegate {
}
