/*
 * Callbacks through which the query model reports results to its host.
 */
package com.pririvan.More.MoreCustoms;

public interface MoreCustomsDelegate {
	void mSuccessGetApi(String imagePath);

	void mError(String msg);

	void mBreakSubmit();

	void mSuccess(String state);
}
