/*
 * Receives row taps and group icon taps for a joined group.
 */
package com.pririvan.Group.GroupMyGroup;

import com.pririvan.model.Group;

/*
* 群组：我加入的群Item代理
*/
public interface ItemGroupMyGroupDelegate {
	
	public void onClickItem(Group group);

	public void onClickHeadIcon(Group group);
}
