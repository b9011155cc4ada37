/*
 * Member screen layout. It reads the group and owner details from the launching intent, shows the
 * owner header and a four-column pull-to-refresh grid of members, and lets only the group owner
 * switch into a selection mode to delete members. Page requests and deletions go out through
 * delegate_rc. Results come back through setData, stopGridView and the dialog and mode methods.
 * page_num tracks the next page to ask for, and isDel and isDeling control the delete button.
 */
package com.pririvan.Group.GroupMembers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.adapter.GroupMemberAdapter;
import com.pririvan.app.MyApp;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.DelTipDialog;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.model.User;
import com.pririvan.util.UIutils;
import com.pririvan.widgets.pulltorefresh.PullToRefreshBase;
import com.pririvan.widgets.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberView extends ViewBase {
	/** 主题名称(群主名称) */
	private TextView groupHostName;
	/** 主题头像(群主头像) */
	private ImageView groupHost;
	private PullToRefreshGridView refreshGridView;
	private GridView gridView;
	private GroupMemberAdapter adapter;
	private DelTipDialog dialog;// 删除确认Dialog
	private GroupMemberModel model;
	private FirstLoadingDialog loadingDialog;// 删除时的Dialog
	public GroupMemberViewDelegate delegate_rc;

	/** 群成员list */
	private List<User> userList = new ArrayList<User>();
	private TextView tvRight;
	/**数据请求需要参数*/
	private long group_id;
	/**
	 * page_num is the next page to request; setData also uses page_size as the threshold for
	 * deciding whether more pages exist.
	 */
	private int page_num = 0, page_size = 15;
	private String hostIcon, hostName, OWNER_ID;
	/**
	 * isDel is true while cells show selection marks; isDeling is true from confirming a deletion
	 * until the next list result arrives.
	 */
	private boolean isDel = false;
	private boolean isDeling = false;

	public GroupMemberView(BaseActivity controller) {
		super(controller);
	}

	@Override
	public void setup() {

		// Without the extra, group_id is 0.
		group_id = controller.getIntent().getLongExtra("group_id", 0L);
		hostIcon = controller.getIntent().getStringExtra("OWNER_HEADER");
		hostName = controller.getIntent().getStringExtra("OWNER_NAME");
		OWNER_ID = controller.getIntent().getStringExtra("OWNER_ID");
		loadingDialog = new FirstLoadingDialog(controller, this);
		inflate(controller, R.layout.activity_group_member, this);

		View topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("activityClass",
								"GroupMemberController");
						intent.putExtras(bundle);
						controller.setResult(1, intent);
						controller.finish();
					}
				});
		((TextView) topView.findViewById(R.id.tv_title)).setText("群成员");

		groupHost = (ImageView) findViewById(R.id.iv_group_host);
		groupHostName = (TextView) findViewById(R.id.tv_group_host_name);
		refreshGridView = (PullToRefreshGridView) findViewById(R.id.refreshGridView);
		gridView = refreshGridView.getRefreshableView();
		adapter = new GroupMemberAdapter(controller);
		dialog = new DelTipDialog(controller);
		RelativeLayout rlRight = (RelativeLayout) topView
				.findViewById(R.id.rl_right);
		tvRight = (TextView) topView.findViewById(R.id.tv_right);
		// The delete button is made visible and wired up only when the owner id equals the current
		// user's id; otherwise rlRight keeps the layout's default state.
		if (OWNER_ID != null && OWNER_ID.equals(MyApp.getInstance().getUserId_2())) {
			rlRight.setVisibility(View.VISIBLE);
			tvRight.setText("删除");
			adapter.setMode(isDel);
			tvRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks are ignored while a deletion is in progress.
					if (!isDeling) {
						if (isDel) {
							// A second click in selection mode leaves the mode if nothing is
							// selected (the adapter's member string is "[]"); otherwise it asks
							// for confirmation.
							if (adapter.getMembers().equals("[]")) {
								changTopText();
							} else {
								dialog.show();
							}
						} else {
							// The first click enters selection mode and relabels the button.
							tvRight.setText("完成");
							isDel = true;
							adapter.setMode(isDel);
						}
					}
				}
			});
		}
		adapter.setChangeText(new GroupMemberAdapter.UpDateTextViewListener() {

			@Override
			public void upDateTextView(int count) {
				// Shows the selected count, e.g. 3 gives 完成(3), while 0 gives plain 完成.
				if (count == 0) {
					tvRight.setText("完成");
				} else {
					tvRight.setText("完成(" + count + ")");
				}
			}
		});
		dialog.setOnConfirmListener(new DelTipDialog.OnConfirmListener() {

			@Override
			public void OnConfirm() {
				// Until a delegate is attached, confirming does nothing and the dialog stays open.
				if(delegate_rc!=null)
				{
					dialog.dismiss();
					isDeling = true;
					// The adapter's member string is sent as it is, as the members to delete.
					delegate_rc.vDelMembers(group_id, adapter.getMembers());
				}
			}
		});
	}

	/**
	 * 群成员界面
	 */
	public void initGridView() {
		// 创建LayoutParams
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gridView.setVerticalScrollBarEnabled(false); // 是否显示滚动条
		gridView.setBackgroundColor(controller.getResources().getColor(
				R.color.commonBg)); // 背景颜色
		gridView.setLayoutParams(fParams); // 设置显示参数
		gridView.setNumColumns(4); // 设置列数
		gridView.setHorizontalSpacing(5); // 水平间距
		gridView.setVerticalSpacing(5); // 垂直间距
		gridView.setGravity(14);
		gridView.setAdapter(adapter); // 设置适配器
		// Pull-up loading is off and scroll loading is on; setData turns scroll loading off once a
		// short page arrives.
		refreshGridView.setPullLoadEnabled(false);
		refreshGridView.setScrollLoadEnabled(true);
		refreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// A refresh starts again from page 0.
						page_num = 0;
						delegate_rc.vFirstLoad(group_id, page_num, page_size);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Asks for page_num, which setData has already moved past the last full
						// page.
						delegate_rc.vLoadMore(group_id, page_num, page_size);
					}
				});
		// Initial load, with page_num still 0.
		delegate_rc.vFirstLoad(group_id, page_num, page_size);
	}

	/**
	 * @param cmodel
	 *            网络model
	 */
	public void setModel(GroupMemberModel cmodel) {
		model = cmodel;
	}

	public void setHostData() {
		if (hostIcon != null) {
			UIutils.setIcon(groupHost, hostIcon);
		}
		if (hostName != null) {
			groupHostName.setText(hostName);
			groupHostName.setText(hostName);
		}
	}

	public void setData(List<User> users, int type) {
		// A page with at least page_size items means more may follow: with size 15, 15 items moves
		// page_num from 0 to 1 and keeps scroll loading on; 14 items turns it off. A refresh (type 0)
		// is page 0, so the count starts again from it.
		if (users.size() >= page_size) {
			page_num = type == 0 ? 1 : page_num + 1;
			refreshGridView.setScrollLoadEnabled(true);
		} else {
			refreshGridView.setScrollLoadEnabled(false);
		}
		// Type 0 replaces the list and type 1 appends; any other type leaves it unchanged.
		if (type == 0) {
			refreshGridView.onPullDownRefreshComplete();
			userList.clear();
			userList.addAll(users);
		} else if (type == 1) {
			refreshGridView.onPullUpRefreshComplete();
			userList.addAll(users);
		}
		// The adapter always receives the whole accumulated list.
		adapter.setData(userList);
	}

	public void stopGridView(int type) {
		// Called on a failed load, so the matching animation does not keep running.
		if (type == 0) {
			refreshGridView.onPullDownRefreshComplete();
		} else if (type == 1) {
			refreshGridView.onPullUpRefreshComplete();
		}
	}

	public void changTopText() {
		// Leaves selection mode; used when nothing was selected and after a successful deletion.
		dialog.dismiss();
		tvRight.setText("删除");
		isDel = false;
		adapter.setMode(isDel);
	}

	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void setIsDeling(boolean isDeling) {
		this.isDeling = isDeling;
	}
}
