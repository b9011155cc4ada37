/*
 * Loads paged messages for the code 3001 from the chat helper's model and keeps the list built up
 * so far. After a short pause on a new thread, it sends that list to its delegate.
 */
package com.pririvan.Notice.QuanNotice;

import com.pririvan.base.ModelBase;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.model.JMessage;

import java.util.ArrayList;
import java.util.List;

public class QuanNoticeModel extends ModelBase{
	public QuanNoticeModelDelegate delegate_rc;
	private List<JMessage> messages = new ArrayList<JMessage>();
	public void loadDatas(final int page, final int pageSize) {
		final List<JMessage> msgs = HxChatHelper.getInstance().getModel().loadJmessages(new int[]{3001}, page, pageSize);
		
			// Page 0 replaces the list; later pages go into a fresh copy, so the list the adapter
			// already holds is not changed in place.
			if(page == 0) {
				messages = msgs;
			} else {
				List<JMessage> all = new ArrayList<JMessage>(messages);
				all.addAll(msgs);
				messages = all;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(page == 0) {
						if(delegate_rc != null) {
							delegate_rc.onLoadDatasCompeleteed(messages, msgs.size(), true);
						}
					}else {
						if(delegate_rc != null) {
							delegate_rc.onLoadDatasCompeleteed(messages, msgs.size(), false);
						}
					}
				}
			}).start();

	}

}
