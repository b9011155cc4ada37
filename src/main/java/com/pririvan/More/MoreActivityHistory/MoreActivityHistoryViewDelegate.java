/*
 * Requests the history view makes when the user pulls to refresh or to load the next page.
 */
package com.pririvan.More.MoreActivityHistory;

public  interface MoreActivityHistoryViewDelegate {
	public void vRefresh(int page_num , int page_size) ;
	public void vLoadmore(int page_num ,int page_size);

}
