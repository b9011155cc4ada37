/*
 * Callbacks from LawTextModel: the legal text as HTML, or an error message.
 */
package com.pririvan.More.LawText;

public interface LawTextModelDelegate {

	public void mSuccess(String html);
	public void mError(String msg);
}
