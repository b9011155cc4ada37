/*
 * Hosts the group list screen and connects a GroupListView to a GroupListModel. onCreate builds
 * both and makes itself the delegate of each before starting the list, whose first refresh calls
 * straight back through here. View events such as refresh, load more, search and join become model
 * calls, with type 0 for a refresh and 1 for load more. Model results come back through the model
 * delegate methods and are passed into the view. Join results are posted to the UI thread because
 * the model sends the join request from a worker thread it starts.
 */
package com.pririvan.Group.GroupList;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Group;
import com.pririvan.tools.StringUtils;
import com.pririvan.tools.T;

import java.util.ArrayList;
import java.util.List;

public class GroupListController extends BaseActivity implements GroupListViewDelegate, GroupListModelDelegate {

    private GroupListView mView;
    private GroupListModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new GroupListView(this);
        setContentView(mView);
        // Both delegates and the model must be set before initListView, because its automatic
        // refresh reaches this controller and the model at once.
        mView.delegate_rc = this;
        mModel = new GroupListModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);
        mView.initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void mSuccessData(List<Group> groupList, int type) {
        // A null list is passed on as an empty list, so the refresh or load-more indicator is
        // stopped in that case too.
        if (groupList != null) {
            mView.setData(groupList, type);
        } else {
            mView.setData(new ArrayList<Group>(), type);
        }
    }

    @Override
    public void mErrorData(String error, int type) {
        // The indicator for that type is stopped even when no toast is shown, which happens when
        // the message is null or empty.
        mView.stopListView(type);
        if (error != null && !error.equals("")) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 申请加群成功
     */
    @Override
    public void mSuccessJoin() {
        // The model may report from its worker thread. On success or failure the loading dialog
        // opened by vJoinGroup is closed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoading();
                T.ShortToast("申请加群成功");
            }
        });

    }

    @Override
    public void mErrorJoin(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.dismissLoading();
                if (!StringUtils.isEmpty(error)) {
                    T.ShortToast(error);
                }
            }
        });
    }


    @Override
    public void vRefresh(int page_num, int page_size) {
        // Type 0 makes the result replace the list and stop the pull-down refresh.
        mModel.getGroupListData(page_num, page_size, 0);
    }

    @Override
    public void vLoadmore(int page_num, int page_size) {
        // Type 1 makes the result append to the list and stop the load-more footer.
        mModel.getGroupListData(page_num, page_size, 1);
    }

    /**
     * 申请加群
     *
     * @param group
     * @param requestMsg
     */
    @Override
    public void vJoinGroup(Group group, String requestMsg) {
        // The dialog stays up until mSuccessJoin or mErrorJoin dismisses it.
        mView.showLoading();
        mModel.appliedJoinGroup(group, requestMsg);
    }

    @Override
    public void vRefreshSearch(String keyword, int page_num, int page_size) {
        // Search uses the same type codes, and its results also come back through mSuccessData.
        mModel.searchGroup(keyword, page_num, page_size, 0);
    }

    @Override
    public void vLoadmoreSearch(String keyword, int page_num, int page_size) {
        mModel.searchGroup(keyword, page_num, page_size, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload happens only when the result code is 1, activityClass is GroupHomeController
        // and isQuit is true. The list then restarts at page 0 with 15 rows, the same as the
        // view's page size.
        if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("activityClass");
            if (name != null) {
                if (name.equals("GroupHomeController")) {
                    boolean isQuit = bundle.getBoolean("isQuit", false);
                    if (isQuit){
                        mView.setPage_num(0);
                        mModel.getGroupListData(0, 15, 0);
                    }
                }
            }
        }
    }

}
