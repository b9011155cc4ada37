/*
 * A RelativeLayout that shows a paged, pull-to-refresh list of conversations under a header with
 * friend and group entries, and hands every user action to a MessageViewDelegate instead of
 * loading or deleting data itself. The delegate is asked for a page through loadMessageData(page,
 * pageCount) and answers through setDatas, which stops the running indicator, decides whether more
 * pages exist, filters the list and passes it to the adapter. The fields page, pageCount and
 * tempRcConversation are shared by the list listeners, the delete dialog and setDatas. initView
 * must be called after construction, and callbacks do nothing until setDelegate has supplied a
 * delegate.
 */
package com.pririvan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.adapter.ContactMessageAdapter;
import com.pririvan.app.MyApp;
import com.pririvan.chat.tools.HxChatHelper;
import com.pririvan.delegate.view.MessageItemViewDelegate;
import com.pririvan.delegate.view.MessageViewDelegate;
import com.pririvan.dialog.SimpleTipsDialog;
import com.pririvan.model.Contactor;
import com.pririvan.model.RcConversation;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends RelativeLayout implements MessageItemViewDelegate {

	private MessageViewDelegate delegate;
	private List<RcConversation> conversationList = new ArrayList<RcConversation>();
	/**
	 * Page index sent to the delegate; reset to 0 on refresh, delete and refreshConversations, and
	 * advanced only in setDatas when a full page arrives.
	 */
	private int page = 0;
	/**
	 * Page size sent with each request and also the threshold setDatas uses to decide whether
	 * another page may exist.
	 */
	private int pageCount = 20;

	private XListView xListView;
	private ContactMessageAdapter contactMessageAdapter;

	private View headView;

	private SimpleTipsDialog tipsDialog;

	public MessageView(Context context) {
		super(context);
		init(context);
	}

	public MessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflates the layout into this view itself, so the findViewById calls below search its
		// children.
		View.inflate(context, R.layout.activity_message, this);
		View topView = findViewById(R.id.head_top);
		TextView tvTitle = (TextView) topView.findViewById(R.id.tv_title);
		tvTitle.setText("消息");
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.onClickReturn();
				}
			}
		});

		xListView = (XListView) findViewById(R.id.xlistview_id);
		contactMessageAdapter = new ContactMessageAdapter(context, this);
		headView = View.inflate(context, R.layout.head_contact_message, null);
		xListView.addHeaderView(headView);
		xListView.setAdapter(contactMessageAdapter);

		tipsDialog = new SimpleTipsDialog(context);
		tipsDialog.setOnItemClickListener(new SimpleTipsDialog.OnItemClickListener() {

			@Override
			public void RightClick(int type) {
				tipsDialog.dismiss();
				// tempRcConversation is set by the long press that opened the dialog; confirming
				// also resets page so the delete request carries page 0.
				if (tempRcConversation != null) {
					if (delegate != null) {
						page = 0;
						delegate.vRemoveConversions(tempRcConversation, page, pageCount);
					}
				}
			}

			@Override
			public void LeftClick(int type) {
				tipsDialog.dismiss();
			}
		});
	}

	/**
	 * Header clicks and list listeners are wired here, not in init, so nothing reaches the
	 * delegate through them until this runs; load-more starts disabled until setDatas sees a full
	 * page.
	 */
	public void initView() {
		headView.findViewById(R.id.rl_friend).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.jumpToFriendView();
				}
			}
		});

		headView.findViewById(R.id.rl_group).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (delegate != null) {
					delegate.jumpToGroupView();
				}
			}
		});

		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				if (delegate != null) {
					delegate.loadMessageData(page, pageCount);
				}
			}

			@Override
			public void onLoadMore() {
				if (delegate != null) {
					delegate.loadMessageData(page, pageCount);
				}
			}
		});
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.autoRefresh();
	}

	public void setDelegate(MessageViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * hasRefresh selects which indicator to stop, and size is the count of the page just fetched.
	 * Example with pageCount 20: size 20 moves page from 0 to 1 and enables load-more; a later
	 * size of 7 disables load-more and leaves page at 1. Null datas returns before either
	 * indicator is stopped.
	 */
	public void setDatas(List<RcConversation> datas, boolean hasRefresh, int size) {
		if (datas == null) {
			return;
		}

		// The caller's list is kept by reference, so the removals in checkFriendChat also change
		// that list.
		this.conversationList = datas;

		if (!hasRefresh) {
			xListView.stopLoadMore();
		} else {
			xListView.stopRefresh();
		}

		if (size >= pageCount) {
			page++;
			xListView.setPullLoadEnable(true);
		} else {
			xListView.setPullLoadEnable(false);
		}

		checkFriendChat(conversationList);
		contactMessageAdapter.setDatas(conversationList);
	}

	// Drops single chats whose partner is no longer a friend
	private void checkFriendChat(List<RcConversation> rcConversations) {
		// After a removal, i-- makes the loop re-check the element that shifted into index i;
		// without it the entry after each removed one would be skipped.
		for (int i = 0; i < rcConversations.size(); i++) {
			if (rcConversations.get(i).getMsgType() == 1) {
				if (MyApp.getInstance().hasFriend(rcConversations.get(i).getFromId())) {
					continue;
				}

				// The conversation is removed from the chat helper's model as well as from the
				// displayed list.
				HxChatHelper.getInstance().getModel().removeConversions(rcConversations.get(i));
				rcConversations.remove(i);
				i--;
			}
		}
	}

	@Override
	public void onClickItem(RcConversation rcConversation) {
		if (delegate != null) {
			delegate.jumpToConversation(rcConversation);
		}
	}

	@Override
	public void onClickHeadIcon(Contactor contactor) {
		if (delegate != null) {
			delegate.onClickHeadIcon(contactor);
		}
	}

	/**
	 * Holds the long-pressed conversation until the dialog is answered; each long press overwrites
	 * it and it is not cleared afterwards.
	 */
	private RcConversation tempRcConversation = null;

	@Override
	public void onLongClickItem(RcConversation rcConversation) {
		if (tipsDialog != null) {
			tempRcConversation = rcConversation;
			tipsDialog.show("提示", "是否要删除该信息", "取消", "确定");
		}
	}

	public void refreshConversations() {
		page = 0;
		if (delegate != null) {
			delegate.loadMessageData(page, pageCount);
		}
	}
}
