/*
 * Feedback screen view: a header that closes the activity, an input box with a send button, and a
 * pull-to-refresh message list. User actions go out through the delegate, and the controller calls
 * back to update the list, its refresh and load-more states, and the loading dialog. The view
 * keeps its own message list, replaced on refresh and extended on load-more, and passes that same
 * list to the adapter.
 */
package com.pririvan.User.UserReply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.ReplyMessage;
import com.pririvan.widgets.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

public class UserReplyView extends ViewBase {

	public UserReplyViewDelegate delegate_rc;

	private UserReplyModel model;

	private TextView tvSend;

	private EditText etContent;

	private XListView listView;

	private UserReplyAdapter adapter;

	private FirstLoadingDialog loadingDialog;

	/**
	 * The adapter is given this same instance; here it is only cleared and appended to.
	 */
	private List<ReplyMessage> messages = new ArrayList<>();

	public UserReplyView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_user_reply, this);

		View topView = findViewById(R.id.head_top);
		topView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		((TextView)topView.findViewById(R.id.tv_title)).setText("反馈");

		tvSend = (TextView) findViewById(R.id.tv_send);

		etContent = (EditText) findViewById(R.id.et_content);

		listView = (XListView) findViewById(R.id.listView);
		adapter = new UserReplyAdapter(controller);
		listView.setAdapter(adapter);

		loadingDialog = new FirstLoadingDialog(controller, this);

		tvSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed, so whitespace-only input gets a toast and never reaches the delegate.
				String content = etContent.getText().toString().trim();
				if(content.equals("")) {
					Toast.makeText(controller, "请输入内容", Toast.LENGTH_SHORT).show();
				}else {
					if(null != delegate_rc) {
						delegate_rc.vSendContent(content);
					}
				}
			}
		});
	}

	/**
	 * Needs listView from setup(). Pull-to-load starts disabled and is enabled by the controller
	 * only after a full page arrives.
	 */
	public void initListView() {
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (null != delegate_rc) {
					delegate_rc.vRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				if (null != delegate_rc) {
					delegate_rc.vLoadMore();
				}
			}
		});
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.autoRefresh();

	}

	public void setPullLoadEnable(boolean enable) {
		// The null checks let these run before setup has assigned listView.
		if(null != listView) {
			listView.setPullLoadEnable(enable);
		}
	}

	public void stopRefresh() {
		if(null != listView) {
			listView.stopRefresh();
		}
	}

	public void stopLoadMore() {
		if(null != listView) {
			listView.stopLoadMore();
		}
	}

	public void setModel(UserReplyModel cmodel) {
		model = cmodel;
	}

	/**
	 * Type 1 replaces the list and type 2 appends to it; any other type, such as 0, leaves the
	 * list and indicators unchanged.
	 */
	public void setMessageData(List<ReplyMessage> messages, int type) {
		if (type == 1){
			stopRefresh();
			this.messages.clear();
			this.messages.addAll(messages);
			adapter.setData(this.messages);
		}else if (type == 2){
			stopLoadMore();
			this.messages.addAll(messages);
			adapter.setData(this.messages);
		}

	}

	public void showLoadingDialog() {
		if(loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void dismissLoadingDialog() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void clearKeyboard() {
		etContent.setText("");
	}
}
