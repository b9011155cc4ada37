/*
 * Callback the details view uses to report a tap on its return control.
 */
package com.pririvan.Notice.QuanNotice.QuanNoticeDetails;

public interface QuanNoticeDetailsViewDelegate {
    void onClickReturn();
}
