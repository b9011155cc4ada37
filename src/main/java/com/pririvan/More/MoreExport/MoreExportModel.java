/*
 * Model for the application form, holding only a delegate.
 */
package com.pririvan.More.MoreExport;

import com.pririvan.base.ModelBase;

public class MoreExportModel extends ModelBase {

	// 代理
	public MoreExportModelDelegate delegate_rc;

}
