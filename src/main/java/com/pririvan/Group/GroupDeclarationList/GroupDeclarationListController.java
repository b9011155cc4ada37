/*
 * Runs a paged list of group notices as an activity that joins a view and a model: onCreate builds
 * both and sets each one's delegate_rc to this activity. The view's refresh and load-more requests
 * become model fetches tagged with type 0 or 1. The model's replies go back to the view with that
 * tag, so it knows whether to replace or append.
 */
package com.pririvan.Group.GroupDeclarationList;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Notice;

import java.util.List;

public class GroupDeclarationListController extends BaseActivity
        implements GroupDeclarationListViewDelegate, GroupDeclarationListModelDelegate {

    private GroupDeclarationListView mView;
    private GroupDeclarationListModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView = new GroupDeclarationListView(this);
        setContentView(mView);
        mView.delegate_rc = this;

        mModel = new GroupDeclarationListModel();
        mModel.delegate_rc = this;
        mView.setModel(mModel);

        // Runs after both delegates are set, since it registers the listener whose callbacks call
        // vRefresh and vLoadmore.
        mView.initListView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void mSuccess(List<Notice> noticeList, int type) {
        mView.setData(noticeList, type);
    }

    @Override
    public void mError(String msg, int type) {
        // The list keeps its current items; only the running animation ends.
        mView.stopListView(type);
        if (msg != null && !msg.equals("")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void vRefresh(long group_id, int page_num, int page_size) {
        // Tag 0 makes setData replace the list and reset page_num.
        mModel.getNoticeList(group_id, page_num, page_size, 0);
    }

    @Override
    public void vLoadmore(long group_id, int page_num, int page_size) {
        // Tag 1 makes setData append to the list.
        mModel.getNoticeList(group_id, page_num, page_size, 1);
    }


}
