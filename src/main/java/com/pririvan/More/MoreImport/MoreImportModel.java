/*
 * Model for the import screen, holding only the delegate the controller assigns.
 */
package com.pririvan.More.MoreImport;

import com.pririvan.base.ModelBase;

public class MoreImportModel extends ModelBase
{	
	public MoreImportModelDelegate delegate_rc;
	
	public MoreImportModel()
	{
		super();
	}	
}
