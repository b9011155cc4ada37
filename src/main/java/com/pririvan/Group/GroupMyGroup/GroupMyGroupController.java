/*
 * Activity for the list of groups the user has joined. It builds the view and model, registers
 * itself as the delegate of the view, the model and the rows, and relays between them. View
 * requests for a refresh (type 0), a load more (type 1) or the joined count go to the model, and
 * the model's callbacks hand data or errors back to the view with the same type. Results from the
 * group home, group list and chat screens arrive in onActivityResult, and leaving always returns
 * result code 1 with a refresh flag.
 */
package com.pririvan.Group.GroupMyGroup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.Group.GroupHome.GroupHomeController;
import com.pririvan.Group.GroupList.GroupListController;
import com.pririvan.activity.BaseActivity;
import com.pririvan.activity.ChatActivity;
import com.pririvan.model.Group;

import java.util.List;

/*
 * 群组：我加入的群
 * */
public class GroupMyGroupController extends BaseActivity implements GroupMyGroupViewDelegate
		,GroupMyGroupModelDelegate, ItemGroupMyGroupDelegate {

	private GroupMyGroupView mView;
	private GroupMyGroupModel mModel;
	/**
	 * Becomes true once a group home screen reports that the user quit a group, and is returned to
	 * the caller as "refresh".
	 */
	private boolean hasRefresh=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new GroupMyGroupView(this);
		setContentView(mView);
		// Both delegates are set before initListView, which ends with autoRefresh; the list's
		// refresh handler asks for data only when delegate_rc is set.
		mView.delegate_rc = this;
		mModel = new GroupMyGroupModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
		mView.initListView();
		mView.setItemDelegate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	@Override
	public void mSuccessGroupCount(int count) {
		mView.setHeadView(count);
	}

	@Override
	public void mError(String msg) {
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void mSuccessGroupList(List<Group> groups,int type) {
		mView.setData(groups,type);
	}

	@Override
	public void mErrorGroupList(String msg,int type) {
		// The indicator matching type is stopped even when msg is null, so a failed request does
		// not leave the list spinning.
		mView.stopListView(type);
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onClickReturn() {
		setResults();
	}

	@Override
	public void onClickJump() {
		Intent intent=new Intent();
		intent.setClass(this, GroupListController.class);
		intent.putExtra("isSearchMode", false);
		startActivityForResult(intent, 1);
	}

	/**
	 * Back goes through setResults instead of the default handling, so the caller gets the same
	 * result as from the return button.
	 */
	public void onBackPressed() {
		setResults();
	}

	@Override
	public void vRefresh(int page_num, int page_size) {
		mModel.getJoinedGroupList(page_num, page_size,0);
	}

	@Override
	public void vLoadmore(int page_num, int page_size) {
		mModel.getJoinedGroupList(page_num, page_size,1);
	}

	@Override
	public void vGetGroupCount() {
		mModel.getJoinedCount();
	}

	@Override
	public void vSearchFirst(String keyword, int page_num,int page_size) {
		mModel.searchGroup(keyword, page_num, page_size, 0);
	}

	@Override
	public void vSearchMore(String keyword, int page_num,int page_size) {
		mModel.searchGroup(keyword, page_num, page_size, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==1){
			Bundle bundle = data.getExtras();
			String activityClass = bundle.getString("activityClass");

				if (activityClass != null && activityClass.equals("GroupHomeController")) {
					boolean isQuit = bundle.getBoolean("isQuit",false);
					if (isQuit) {
						hasRefresh=isQuit;
						// Example: a header count of 5 becomes 4; a count of 1 becomes 0, which
						// hides the header label. The list is then reloaded from page 0 with the
						// view's page size of 15.
						mView.setGROUP_COUNT(mView.getGROUP_COUNT()-1);
						mView.setHeadView(mView.getGROUP_COUNT());
						mView.setPage_num(0);
						mModel.getJoinedGroupList(0,15,0);
					}
				}

		}
	}
	
	/**
	 * Sends result code 1 with this screen's name and hasRefresh, then finishes the activity.
	 */
	private void setResults() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("activityClass", "GroupMyGroupController");
		bundle.putBoolean("refresh", hasRefresh);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
	}
	
	@Override
	public void onClickHeadIcon(Group group) {
		if (group != null) {
			long group_id=group.getID();
			Intent intent = new Intent(this, GroupHomeController.class);
			intent.putExtra("group_id", group_id);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onClickItem(Group group) {
		if (group != null) {
			Intent intent=new Intent();
			intent.setClass(this, ChatActivity.class);
			String headIcon=group.getBG_IMG();
			// A null image is replaced by an empty string, so the chat screen always receives a
			// string extra.
			if (headIcon==null) {
				headIcon="";
			}
			intent.putExtra("chatType", 2);
			intent.putExtra("toChatUsername", group.getHX_ID());
			intent.putExtra("toChatHeadIcon", headIcon);
			intent.putExtra("toChatNickName", group.getNAME());
			startActivityForResult(intent, 1);
		}
	}
}
