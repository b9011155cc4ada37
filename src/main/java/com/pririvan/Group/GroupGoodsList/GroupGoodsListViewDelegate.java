/*
 * Requests for a tab's first page or its next page.
 */
package com.pririvan.Group.GroupGoodsList;

public interface GroupGoodsListViewDelegate {
    void vFirstLoad(long group_id, int type, int page_num, int page_size);
    void vLoadMore(long group_id, int type, int page_num, int page_size);
}
