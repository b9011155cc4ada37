/*
 * Loads group application messages in pages and agrees to or refuses an application. A page is
 * read from the chat helper's store on the caller's thread and reported from a new thread. On
 * success, agree and refuse store the new op both locally and on the message before notifying the
 * delegate. Delegate callbacks therefore come off the main thread.
 */
package com.pririvan.Group.GroupNotify;

import com.alibaba.fastjson.JSON;
import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.AppliedMessage;
import com.pririvan.msgs.GroupMsgManager;

import java.util.ArrayList;
import java.util.List;

public class GroupNotifyModel extends ModelBase {
	public GroupNotifyModelDelegate delegate_rc;
	private List<AppliedMessage> messages = new ArrayList<AppliedMessage>();
	
	public void loadMessages(final int page,final  int pageSize){
		final List<AppliedMessage> msgs = HxChatHelper.getInstance().getModel().loadAppliedMessages(1,page, pageSize);
		// Page 0 replaces the list with the new result; later pages are appended to a new copy, so
		// the list the adapter holds does not grow before it is notified.
		if(page == 0){
			messages = msgs;
		}else{
			List<AppliedMessage> all = new ArrayList<AppliedMessage>(messages);
			all.addAll(msgs);
			messages = all;
		}
		// Reports after a 200 ms pause on a new thread; page 0 reports as a refresh, others as
		// load-more. size counts this page alone, so the view can tell whether more pages exist.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(page == 0){
					if(delegate_rc != null){
						delegate_rc.onLoadDatasCompeleteed(messages,msgs.size(),true);
					}
				}else{
					if(delegate_rc != null){
						delegate_rc.onLoadDatasCompeleteed(messages,msgs.size(),false);
					}
				}
			}
		}).start();
		
	}

	public void resetUnReadCount(int id) {
		HxChatHelper.getInstance().getModel().resetConversationUnReadCount(id);
	}

	public void refuseApplied(final AppliedMessage message) {
		final String applier = message.getApplier();
		final String groupId =  message.getFromId(); 
		final int id = message.getId();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The refusal is sent with an empty reason.
				GroupMsgManager.refuseJoinGroup(applier, groupId, "", new ReadChenMsgListener() {
					@Override
					public void retuenResult(Object data, boolean isError) {
						// On success the stored record and the message both become op 2, so once
						// the view redraws the row's buttons give way to the refused label. On
						// error, data is taken as the message text.
						if(!isError){
							HxChatHelper.getInstance().getModel().updateApplied(id, 2); 
							message.setOp(2);
							if(delegate_rc != null){
								delegate_rc.onSucees();
							} 
						}else{
							String msg = (String) data;
							if(delegate_rc != null){
								delegate_rc.onError(msg);
							}
						}
					}
				});
			}
		}).start();
	}

	public void aggreeApplied(final AppliedMessage message) {
		// A null message does nothing and no callback fires.
		if(message != null){
			final String groupId = message.getFromId();
			final String applier = message.getApplier();
			final int id = message.getId();
			
			GroupMsgManager.groupJoinGroup(groupId,applier,new ReadChenMsgListener() {
				@Override
				public void retuenResult(Object data, boolean isError) {
					// Success needs a call without error and a JSON reply whose code is 0. A reply
					// with code 1, for example, goes to onError with the reply's msg field, while
					// a failed call passes data itself as the text.
					if(!isError && JSON.parseObject((String) data).getIntValue("code") == 0){
						HxChatHelper.getInstance().getModel().updateApplied(id, 3); 
						message.setOp(3);
						if(delegate_rc != null){
							delegate_rc.onSucees();
						} 
					}else{
						String msg = isError ? (String) data : JSON.parseObject((String) data).getString("msg");
						if(delegate_rc != null){
							delegate_rc.onError(msg);
						}
					}
				} 
			});
		}
	}
}
