/*
 * Empty callback interface for the issuing screen's model.
 */
package com.pririvan.Order.OrderOutDocuments;

public interface OrderOutDocumentsModelDelegate {
}
