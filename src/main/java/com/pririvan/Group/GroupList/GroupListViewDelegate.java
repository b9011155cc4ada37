/*
 * Requests the view makes of its controller: refreshes always pass page 0, and load more passes
 * the view's next page.
 */
package com.pririvan.Group.GroupList;

import com.pririvan.model.Group;

public interface GroupListViewDelegate {
    void vRefresh(int page_num, int page_size);

    void vLoadmore(int page_num, int page_size);

    void vJoinGroup(Group group, String requestMsg);

    void vRefreshSearch(String keyword,int page_num, int page_size);
    void vLoadmoreSearch(String keyword,int page_num, int page_size);
}
