/*
 * Hosts the help screen: it builds the view and an empty model, points both delegates back at
 * itself, and forwards lifecycle callbacks and key presses to the view so its WebView is paused,
 * resumed and destroyed with the activity.
 */
package com.pririvan.User.UserHelp;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pririvan.activity.BaseActivity;

public class UserHelpController extends BaseActivity implements UserHelpViewDelegate, UserHelpModelDelegate {

	// MVC-V
	private UserHelpView mView;

	// MVC-M
	private UserHelpModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 为主UI添加View
		mView = new UserHelpView(this);
		setContentView(mView);
		// 设置代理
		mView.delegate_rc = this;
		mModel = new UserHelpModel();
		mModel.delegate_rc = this;
		mView.setModel(mModel);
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
	protected void onDestroy() {
		mView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The view decides whether the key is consumed, including Back stepping through web
		// history.
		return mView.onKeyDown(keyCode, event);
	}
}
