/*
 * Hosts the group notice detail screen. onCreate builds the view and makes it the content. It then
 * creates the model, links both view and model back to this activity as their delegate, and gives
 * the model to the view.
 */
package com.pririvan.Group.GroupNoticeDetail;

import android.os.Bundle;

import com.pririvan.activity.BaseActivity;

//群公告详情
public class GroupNoticeDetailController extends BaseActivity implements GroupNoticeDetailViewDelegate,GroupNoticeDetailModelDelegate

{
private GroupNoticeDetailView mView;
private GroupNoticeDetailModel mModel;
 
    @Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new GroupNoticeDetailView(this);
		setContentView(mView);
		mView.delegate_rc=this;
		mModel=new GroupNoticeDetailModel();
		mModel.delegate_rc=this;
		mView.setModel(mModel);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
