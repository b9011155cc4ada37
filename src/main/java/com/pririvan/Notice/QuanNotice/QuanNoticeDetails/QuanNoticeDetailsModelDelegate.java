/*
 * Callback interface from the details model, declaring no methods.
 */
package com.pririvan.Notice.QuanNotice.QuanNoticeDetails;

public interface QuanNoticeDetailsModelDelegate {

}
