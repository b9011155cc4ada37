/*
 * Page requests the home view makes on pull-to-refresh and on load-more.
 */
package com.pririvan.More.MoreActivityHome;

public interface MoreActivityHomeViewDelegate {
	public void vRefresh(int page_num , int page_size);
	public void vLoadmore(int page_num , int page_size);

}
