/*
 * Activity for an offline event page. It builds MoreActivityView and MoreActivityModel and links
 * them by delegates. It passes lifecycle and key events down to the view's web page and forwards
 * comments from the view to the model. A successful post resets the comment box, and a failure
 * shows a toast.
 */
package com.pririvan.More.MoreActivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pririvan.activity.BaseActivity;

public class MoreActivityController extends BaseActivity implements MoreActivityViewDelegate, MoreActivityModelDelegate {

	private MoreActivityView mView;
	private MoreActivityModel mModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mView = new MoreActivityView(this);
		setContentView(mView);
		mView.delegate_rc = this;
		mModel = new MoreActivityModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
	}
	
	@Override
	protected void onDestroy() {
		// The view tears down its web view before the activity finishes being destroyed.
		mView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void mSuccess() {
		mView.restoreKeybroad();
	}

	@Override
	public void mError(String msg) {
		if (msg != null && !msg.equals("")) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onResume() {
		mView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		mView.onPause();
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The view takes back presses while its page has history; otherwise default handling runs.
		if (mView.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void vSendComment(String target_user_id, long activity_id, int type,
			String content, long parent_id) {
		// Posts the content as given through forumComment, so this path does no image upload and
		// no JSON wrapping.
		mModel.forumComment(target_user_id, activity_id, type, content, parent_id);
	}
}
