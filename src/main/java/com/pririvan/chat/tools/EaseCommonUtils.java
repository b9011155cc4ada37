/*
 * Small chat helpers: a connectivity check, and a one-line digest of a message for list rows and
 * notifications.
 */
package com.pririvan.chat.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

public class EaseCommonUtils {

	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** One line for lists and notifications: the text itself, or a tag for other kinds. */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
			case TXT:
				// Text messages show their own text. Image, voice and location messages get fixed
				// bracketed tags.
				return ((EMTextMessageBody) message.getBody()).getMessage();
			case IMAGE:
				return "[图片]";
			case VOICE:
				return "[语音]";
			case LOCATION:
				return "[位置]";
			// Any other message type gives an empty digest.
			default:
				return "";
		}
	}
}
