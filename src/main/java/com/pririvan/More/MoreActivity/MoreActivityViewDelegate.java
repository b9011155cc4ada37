/*
 * Callback the view uses to hand a comment, with its type and reply target, to the controller.
 */
package com.pririvan.More.MoreActivity;

public interface MoreActivityViewDelegate {
	
	public void vSendComment(String target_user_id,long activity_id, int type, String content, long parent_id);
	
}
