/*
 * Callback interface the import model reports to. It declares no methods.
 */
package com.pririvan.More.MoreImport;

public interface MoreImportModelDelegate
{
	
}
