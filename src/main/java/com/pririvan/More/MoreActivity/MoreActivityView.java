/*
 * Event screen built around a web page. setup builds a header with history and share buttons and a
 * comment keyboard, then loads the event page for the activity id in the intent. The page and the
 * native side talk through the AndroidCall bridge. Its methods update shared fields: activity_id,
 * isJoin, the share text and the reply target. onClickSend sends the current reply fields, and
 * restoreKeybroad resets them after a successful post.
 */
package com.pririvan.More.MoreActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririvan.More.MoreActivityHistory.MoreActivityHistoryActivity;
import com.pririvan.More.MoreActivityRegistration.MoreActivityRegistrationActivity;
import com.pririvan.R;
import com.pririvan.activity.BaseActivity;
import com.pririvan.app.MyApp;
import com.pririvan.base.ViewBase;
import com.pririvan.delegate.view.KeyboardViewDelegate;
import com.pririvan.dialog.FirstLoadingDialog;
import com.pririvan.dialog.ShareSdkDialog;
import com.pririvan.tools.T;
import com.pririvan.widgets.KeyboardView;

import java.util.ArrayList;
import java.util.List;

public class MoreActivityView extends ViewBase implements KeyboardViewDelegate{

	public MoreActivityViewDelegate delegate_rc;
	private MoreActivityModel model;
	private RelativeLayout rootView;
	/**
	 * Number of images still allowed, updated from the keyboard's image count.
	 */
	private int maxCount = 4;
	private FirstLoadingDialog loadingDialog;
	private KeyboardView keyboardView;
	private WebView webView;
	/**
	 * Starts from the intent extra; the page can replace it through the bridge's getAct.
	 */
	private long activity_id;
	private String target_user_id = "";
	/**
	 * Comment type sent with a post: 1 by default, 3 after the page picks a reply target.
	 */
	private int type = 1;
	/**
	 * 0 for a top-level comment, otherwise the forum id being replied to.
	 */
	private long parent_id = 0;
	private String content;
	private List<String> pathList = new ArrayList<String>();
	private View topView;
	private LinearLayout llRight;
	private RelativeLayout rlHistory;
	private RelativeLayout rlShare;
	/**
	 * Set by the page through getJoin. A value of 1 makes enter refuse registration.
	 */
	private int isJoin = 0;
	/**
	 * Share fields filled by the page through getPara; they are null until then.
	 */
	private String title;
	private String shareContent;
	private String imgUrl;
	private String userID;
	public MoreActivityView(BaseActivity context) {
		super(context);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void setup() {
		View.inflate(controller, R.layout.activity_more_activity, this);
		// Defaults to 0 when the extra is missing. enter then does nothing unless the page
		// supplies an id.
		activity_id = controller.getIntent().getLongExtra("activity_id", 0);
		topView = findViewById(R.id.head_top);
		topView.findViewById(R.id.rl_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.finish();
			}
		});
		((TextView) topView.findViewById(R.id.tv_title)).setText("线下活动");
		
		rootView = (RelativeLayout)findViewById(R.id.rootView);
		loadingDialog = new FirstLoadingDialog(controller, rootView);
		keyboardView = (KeyboardView)findViewById(R.id.keyboard);
		keyboardView.setSubCommentMode(true);
		keyboardView.setKeyboardViewDelegate(this);
		llRight = (LinearLayout) topView.findViewById(R.id.ll_right);
		llRight.setVisibility(View.VISIBLE);
		rlHistory = (RelativeLayout)topView.findViewById(R.id.rl_history);
		rlShare = (RelativeLayout)topView.findViewById(R.id.rl_share);
		rlHistory.setVisibility(View.VISIBLE);
		rlShare.setVisibility(View.VISIBLE);
		rlHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(controller, MoreActivityHistoryActivity.class);
				// Request code 1 is used for both the history screen and registration.
				controller.startActivityForResult(intent, 1);
			}
		});
		rlShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShareEvent();
			}
		});
		webView = (WebView)findViewById(R.id.wv_activity);
		initWebView();
		MyApp.getInstance().getUserId_2();
		loadingDialog.show();
		String url;
		// A null user id goes into the URL as an empty string instead of the text null that
		// concatenation would produce.
		if (MyApp.getInstance().getUserId_2() != null) {
			userID = MyApp.getInstance().getUserId_2();
		}else {
			userID = "";
		}
		// The page URL carries platform 0, the activity id, the user id and the session id as
		// query parameters.
		url = "http://activity-host.example:31758/activity?platform=0&activity_id="+activity_id+"&user_id="+userID+"&sessionid="+MyApp.getInstance().getSessionid();
		webView.loadUrl(url);
	}
	
	private void initWebView(){
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		WebChromeClient wvcc = new WebChromeClient(){  
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps every link loading inside this web view.
				return false;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// The loading dialog closes on either page finish or load error.
				loadingDialog.dismiss();
				// After each page load, the page's getAct and getJoin scripts are run. The bridge
				// methods of the same names are what store activity_id and isJoin.
				webView.loadUrl("javascript:getAct()");
				webView.loadUrl("javascript:getJoin()");
				super.onPageFinished(view, url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				loadingDialog.dismiss();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webView.setWebChromeClient(wvcc);
        // Exposes JSNativeMethod to page scripts under the name AndroidCall.
        webView.addJavascriptInterface(new JSNativeMethod(), "AndroidCall");
	}
	
	private void ShareEvent() {
		// loadUrl returns before the script runs, so the share values read below are whatever the
		// bridge has stored so far.
		webView.loadUrl("javascript:getPara()");
		String shareUrl;
		// The shared link uses platform 2, a user id of 0 and an empty session, unlike the page
		// loaded in setup.
		shareUrl = "http://activity-host.example:31758/activity?platform=2&activity_id="+activity_id+"&user_id=0&sessionid=";
		// Missing values fall back to a default title and empty text; imgUrl is passed as is, even
		// if null.
		if (title == null) {
			title = "云帆活动";
		}
		if (shareContent == null) {
			shareContent = "";
		}
		ShareSdkDialog.showShare(controller, shareUrl, title, shareContent, imgUrl);
	}
	
	/**
	 * Page scripts call these methods off the UI thread, which is why reply posts its view change
	 * through runOnUiThread.
	 */
	final class JSNativeMethod {  
		@JavascriptInterface  
		public void getAct(long id) {
			activity_id = id;
		}
		@JavascriptInterface  
		public void getJoin(int is_join) {
			isJoin = is_join;
		}
		@JavascriptInterface
        public void enter() {
			// A condition of -1 is treated as not logged in, here as in reply and onClickSend.
			if (MyApp.getInstance().getCondition() == -1) {
				Toast.makeText(controller, "请先登录", Toast.LENGTH_SHORT).show();
			}else {
				if (isJoin == 1) {
					Toast.makeText(controller, "您已经报过名", Toast.LENGTH_SHORT).show();
					return;
				}
				// With an activity_id of 0, nothing happens and no message is shown.
				if (activity_id != 0 ) {
					Intent intent = new Intent(controller, MoreActivityRegistrationActivity.class);
					intent.putExtra("activity_id", activity_id);
					controller.startActivityForResult(intent, 1);
				}
			}
        }    
		@JavascriptInterface
        public void reply(String name, String first_user, long forum_id) {
			if (MyApp.getInstance().getCondition() == -1) {
				Toast.makeText(controller, "请先登录", Toast.LENGTH_SHORT).show();
			}else {
				// Makes the next post a reply: type 3, the forum id as parent and the first user
				// as target, until restoreKeybroad resets them.
				type = 3;
				parent_id = forum_id;
				target_user_id = first_user;
				controller.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						keyboardView.setHintText("回复:"+name);
					}
				});
			}
        }    
		@JavascriptInterface
		public void getPara(String share_title,String share_content,String share_image){
			title = share_title;
			shareContent = share_content;
			imgUrl = share_image;
		}
        
    }
	
	@Override
	public void onClickTakePicture() {}

	@Override
	public void onClickTakeCamera() {}

	@Override
	public void onClickSend() {
		if (MyApp.getInstance().getCondition() == -1) {
			Toast.makeText(controller, "请先登录", Toast.LENGTH_SHORT).show();
		}else {
			content = keyboardView.getContent();
			// Only an empty string is refused; text made only of spaces is still sent.
			if (content.equals("")) {
				T.ShortToast("请添加文字");
			}else {
				// Sends the reply target chosen through reply, or the defaults if none was chosen.
				delegate_rc.vSendComment(target_user_id, activity_id, type, content, parent_id);
			}
		}
	}

	@Override
	public void keyboardChangeImgSize(int imgSize) {
		// Example: with 1 image already attached, maxCount becomes 3.
		maxCount = 4 - imgSize;
	}
	
	public void restoreKeybroad(){
		// Restores the same defaults as the field initializers, so the next post is a top-level
		// comment.
		keyboardView.setHintText("写评论");
		keyboardView.setContent("");
		type = 1;
		parent_id = 0;
		target_user_id = "";
	}
	
	public void setModel(MoreActivityModel cmodel) {
		model = cmodel;
	}
	
	public void onDestroy(){
		// The cache is cleared first because the web view cannot be used once destroyed.
		webView.clearCache(true);
        webView.destroy();
	}
	
	public void onResume(){
		webView.onResume();
	}
	
	public void onPause(){
		webView.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history first. When there is none, it finishes the activity and
		// then falls through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			loadingDialog.dismiss();
			if(webView.canGoBack()) {
				webView.goBack();
				return true;
			}else {
				controller.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
