/*
 * Callbacks from the query screen to its host for submitting and reloading.
 */
package com.pririvan.More.MoreCustoms;

public interface MoreCustomsViewDelegate {
	void vSubmit(String code, String num);

	void vGetApi();
}
