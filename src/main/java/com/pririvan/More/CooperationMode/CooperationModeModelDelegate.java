/*
 * Callback contract for the model: mSuccess on a reply code of 0, mError with a message otherwise.
 */
package com.pririvan.More.CooperationMode;

public interface CooperationModeModelDelegate {
	public void mSuccess();
	public void mError(String msg);
}
