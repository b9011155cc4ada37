/*
 * Callbacks a notification row fires with its bound message: tap, long press, head icon, agree and
 * refuse.
 */
package com.pririvan.Group.GroupNotify;

import com.pririvan.model.AppliedMessage;

public interface GroupNotifyItemDelegate {
 
 	public void onLongClickItem(AppliedMessage msg);
 	public void onClickItem(AppliedMessage msg);
 	public void onClickAgree(AppliedMessage msg);
 	public void onClickRefuse(AppliedMessage msg);
 
 	public void onClickHeadIcon(AppliedMessage msg);
 	
}
