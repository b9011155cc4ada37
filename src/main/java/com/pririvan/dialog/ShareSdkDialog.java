/*
 * Opens the ShareSDK one-key share panel after initialising the SDK, filling title, text, image
 * and link from the arguments.
 */
package com.pririvan.dialog;

import android.app.Activity;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.pririvan.activity.MainActivity;

/**
 * 
 * @Description: 分享
 *
 */
public class ShareSdkDialog {

	public static void showShare(Activity mContext, String shareUrl,
			String title, String shareContent, String imgUrl) {
		ShareSDK.initSDK(mContext);
		final OnekeyShare oks = new OnekeyShare();
		oks.setTitle(title);
		oks.setText(shareContent);
		// A null or blank image URL adds the local default image path; setImageUrl below still
		// receives the original value.
		if (imgUrl == null || imgUrl.trim().equals("")) {
			oks.setImagePath(MainActivity.defalut_img_path);
		}
		oks.setImageUrl(imgUrl);
		oks.setUrl(shareUrl);
		oks.setTitleUrl(shareUrl);
		oks.setSilent(false);
		oks.show(mContext);
	}

}
