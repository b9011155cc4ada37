/*
 * Shows the help page in a WebView under a loading dialog. setup() inflates the layout, wires the
 * header back button, configures the WebView and starts the load. The WebViewClient dismisses the
 * dialog once the page finishes or fails. Back, from the header or the hardware key, steps through
 * web history before closing the activity.
 */
package com.pririvan.User.UserHelp;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.base.ViewBase;
import com.pririvan.dialog.FirstLoadingDialog;

public class UserHelpView extends ViewBase{

	public UserHelpViewDelegate delegate_rc;

	private UserHelpModel model;

	private FirstLoadingDialog loadingDialog ;

	private WebView webView;

	public UserHelpView(BaseActivity context) {
		super(context);
	}

	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_user_help, this);

		View topView = findViewById(R.id.head_top);
		// Undoes in-page navigation first; only an empty history closes the activity.
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoBack()){
					webView.goBack();
				}else {
					controller.finish();
				}
			}
		});
		((TextView)topView.findViewById(R.id.tv_title)).setText("帮助");
		loadingDialog=new FirstLoadingDialog(controller, UserHelpView.this);
		webView = (WebView) findViewById(R.id.webView);
		initWebView() ;
		loadingDialog.show();
		webView.loadUrl("http://app.example:31758/help");
	}


	public void setModel(UserHelpModel cmodel) {
		model = cmodel;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every link loading inside this WebView rather than another
				// app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Dismissing on both finish and error keeps the dialog from staying up after a
				// failed load.
				loadingDialog.dismiss();
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				loadingDialog.dismiss();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webView.setWebChromeClient(wvcc);
	}

	public void onDestroy() {
		// clearCache(true) also removes disk files, and it must run before destroy because a
		// destroyed WebView must not be called again.
		webView.clearCache(true);
		webView.destroy();
	}

	public void onResume() {
		webView.onResume();
	}

	public void onPause() {
		webView.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog and consumes the key when history can go back; otherwise it
		// finishes the activity and still passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loadingDialog.dismiss();
			if (webView.canGoBack()){
				webView.goBack();
				return true;
			}else {
				controller.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
