/*
 * Model for the details screen; it holds only its delegate.
 */
package com.pririvan.Notice.QuanNotice.QuanNoticeDetails;

import com.pririvan.base.ModelBase;

public class QuanNoticeDetailsModel extends ModelBase{

    public QuanNoticeDetailsModelDelegate delegate_rc;

}
