/*
 * Callbacks from MoreActivityModel: a comment was posted, or posting failed with a message.
 */
package com.pririvan.More.MoreActivity;

public interface MoreActivityModelDelegate {

	public void mSuccess();
	public void mError(String msg);
	
}
