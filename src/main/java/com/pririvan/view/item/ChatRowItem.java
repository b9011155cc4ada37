/*
 * Base row view for one chat message in an adapter-driven list. The constructor has the subclass
 * inflate its layout into this LinearLayout, then looks up the shared views, then lets the
 * subclass find its own. Each bind runs setUpView, which fills the timestamp, avatar, nickname and
 * receipt views, lets the subclass bind its content, and sets the avatar and resend clicks. Send
 * results come back through one lazily built callback that toasts failures and hands the redraw to
 * the subclass on the UI thread.
 */
package com.pririvan.view.item;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.pririvan.R;
import com.pririvan.app.MyApp;
import com.pririvan.delegate.items.ChatMessageItemDelegate;
import com.pririvan.tools.DensityUtil;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;
import com.pririvan.util.OssFileUrlParser;

import java.util.Date;

public abstract class ChatRowItem extends LinearLayout {
	protected Context context;
	protected Activity activity;
	protected EMMessage message;
	protected int position;
	protected TextView timeStampView;
	protected ImageView iv_avatar;
	protected TextView tv_usernick;
	protected ProgressBar progressBar;
	protected ImageView staus_iv;
	protected TextView ackedView;
	protected TextView deliveredView;
	protected BaseAdapter adapter;
	protected LayoutInflater inflater;
	protected TextView percentageView;
	protected ChatMessageItemDelegate delegate;
	protected EMCallBack messageReceiveCallback;
	protected EMCallBack messageSendCallback;

	public ChatRowItem(Context context, EMMessage message, int position,
			BaseAdapter adapter, ChatMessageItemDelegate delegate) {
		super(context);
		this.context = context;
		// The cast throws ClassCastException unless the row is built from an Activity; activity is
		// later used for runOnUiThread and resources.
		activity = (Activity) context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		this.delegate = delegate;
		inflater = LayoutInflater.from(context);
		// Calls subclass hooks before the subclass constructor body has run, so those hooks may
		// only use state set by this constructor.
		initView();
	}

	private void initView() {
		onInflatView();
		// Any of these is null when the subclass layout lacks the id, which is why later code
		// checks several of them before use.
		timeStampView = (TextView) findViewById(R.id.timestamp);
		iv_avatar = (ImageView) findViewById(R.id.iv_userhead);
		tv_usernick = (TextView) findViewById(R.id.tv_userid);
		progressBar = (ProgressBar) findViewById(R.id.pb_sending);
		staus_iv = (ImageView) findViewById(R.id.msg_status);
		ackedView = (TextView) findViewById(R.id.tv_ack);
		deliveredView = (TextView) findViewById(R.id.tv_delivered);
		percentageView = (TextView) findViewById(R.id.percentage);
		onFindViewById();
	}

	protected abstract void onFindViewById();

	// 绑定布局，必须先执行
	protected abstract void onInflatView();

	// 更新视图
	protected abstract void onUpdateView();

	public void setUpView(EMMessage msg, int position) {
		this.message = msg;
		this.position = position;
		setUpBaseView();
		onSetUpView();
		iv_avatar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delegate != null && message != null) {
					String userId = "";
					// Group messages identify the sender by getUserName and other chats by
					// getFrom; the delegate receives that id.
					if (message.getChatType() == EMMessage.ChatType.GroupChat) {
						userId = message.getUserName();
					} else {
						userId = message.getFrom();
					}
					delegate.onClickHeadIcon(userId);
				}
			}
		});
		if (staus_iv != null) {
			staus_iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (delegate != null && message != null) {
						delegate.onClickResend(message);
					}
				}
			});
		}
	}

	// 给子类一个设置数据的入口
	protected abstract void onSetUpView();

	private void setUpBaseView() {
		TextView timestamp = (TextView) findViewById(R.id.timestamp);
		if (timestamp != null) {
			// The first row always shows its time. Later rows hide it when DateUtils judges it
			// close enough to the previous adapter item, and the cast assumes that item is an
			// EMMessage.
			if (position == 0) {
				timestamp.setText(DateUtils.getTimestampString(new Date(message
						.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			} else {
				EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
				if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
					timestamp.setVisibility(View.GONE);
				} else {
					timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
					timestamp.setVisibility(View.VISIBLE);
				}
			}
		}
	
		if (message.direct() == EMMessage.Direct.SEND) {
			// Outgoing rows show the app's own head icon and incoming rows the "headicon" message
			// attribute. Both are sized for the avatar dimension through parseOssFileUrl, and an
			// empty value leaves the image view unchanged.
			String headIcon = MyApp.getInstance().getHeadIcon();
			if(!StringUtils.isEmpty(headIcon)){
				int dimen = DensityUtil.dip2px(context,activity.getResources().getDimension(R.dimen.size_avatar));
				headIcon = OssFileUrlParser.parseOssFileUrl(headIcon, dimen, dimen);
				MyApp.getCCBmp().display(iv_avatar, headIcon);
			}
		} else {
            String headIcon = message.getStringAttribute("headicon", "");
        	if(!StringUtils.isEmpty(headIcon)){
        		int dimen = DensityUtil.dip2px(context,activity.getResources().getDimension(R.dimen.size_avatar));
				headIcon = OssFileUrlParser.parseOssFileUrl(headIcon, dimen, dimen);
        		MyApp.getCCBmp().display(iv_avatar, headIcon);
        	}

            String nickName = message.getStringAttribute("nickname", "");
        	tv_usernick.setText(nickName);
            // In one-to-one chats the nickname is hidden with INVISIBLE, which keeps its space.
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                tv_usernick.setVisibility(View.INVISIBLE);
            } else {
                tv_usernick.setVisibility(View.VISIBLE);
            }
		}

		if (deliveredView != null) {
			if (message.isDelivered()) {
				deliveredView.setVisibility(View.VISIBLE);
			} else {
				deliveredView.setVisibility(View.INVISIBLE);
			}
		}
		if (ackedView != null) {
			// An acked message hides the delivered label, even if the code just above made it
			// visible.
			if (message.isAcked()) {
                if (deliveredView != null) {
                    deliveredView.setVisibility(View.INVISIBLE);
                }
				ackedView.setVisibility(View.VISIBLE);
			} else {
				ackedView.setVisibility(View.INVISIBLE);
			}
		}
	}

	protected void updateView() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Error codes 501 and 602 each get their own failure toast and any other error
				// gets a generic one; onUpdateView runs afterwards whether or not the send failed.
				if (message.status() == EMMessage.Status.FAIL) {
					if (message.getError() == 501) {
						T.ShortToast("发送消息失败,你发送了不合法的消息内容");
					} else if (message.getError() == 602) {
						T.ShortToast("发送消息失败,你已经不在此群了");
					} else {
						T.ShortToast("发送消息失败,请检查网络或稍候重试");
					}
				}
				onUpdateView();
			}
		});
	}

    protected void setMessageSendCallback(){
        // The callback is built once per row and reused, but it is attached to the current message
        // on every call, so a rebound row follows its new message.
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack(){

                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onProgress(final int progress, String status) {
                        // Only the percentage text is updated, posted to the UI thread; visibility
                        // is left to the subclass bind.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (percentageView != null) {
                                    percentageView.setText(progress + "%");
                                }

                            }
                        });
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }
            };
        }

        message.setMessageStatusCallback(messageSendCallback);
    }
}
