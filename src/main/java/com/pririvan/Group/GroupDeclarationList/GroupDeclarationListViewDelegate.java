/*
 * Requests the view sends when the user refreshes or loads more.
 */
package com.pririvan.Group.GroupDeclarationList;

public interface GroupDeclarationListViewDelegate
{
  void vRefresh(long group_id, int page_num, int page_size);
  void vLoadmore(long group_id, int page_num, int page_size);
}
