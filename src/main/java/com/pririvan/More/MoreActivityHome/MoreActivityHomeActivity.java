/*
 * Hosts the activity home screen. It builds MoreActivityHomeView and MoreActivityHomeModel and
 * registers itself as the delegate of both before initListView starts the list. Of its callbacks,
 * only the single-argument mError acts: it shows a non-empty message as a short toast.
 */
package com.pririvan.More.MoreActivityHome;

import android.os.Bundle;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;
import com.pririvan.model.Comment;
import com.pririvan.model.MActivity;

import java.util.List;

public class MoreActivityHomeActivity extends BaseActivity implements MoreActivityHomeViewDelegate , MoreActivityHomeModelDelegate{
	
	private MoreActivityHomeView mView ;
	private MoreActivityHomeModel mModel ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new MoreActivityHomeView(MoreActivityHomeActivity.this) ;
		mView.delegate_rc = this ;
		
		mModel = new MoreActivityHomeModel() ;
		// The model's delegate field is named delegate_c, unlike the view's delegate_rc.
		mModel.delegate_c = this ;
		
		setContentView(mView.getView());
		mView.initListView();
		
	}
	@Override
	public void mSuccess(List<Comment> commentList, int type) {
		
	}
	@Override
	public void mError(String msg, int type) {
	
	}
	@Override
	public void vRefresh(int page_num, int page_size) {
		
		
	}
	@Override
	public void vLoadmore(int page_num, int page_size) {
		
	}
	@Override
	public void mSuccess(MActivity moreActivity) {
		
	}
	@Override
	public void mError(String msg) {
		if(msg  != null && !msg.equals("")) {
			Toast.makeText(MoreActivityHomeActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}

}
