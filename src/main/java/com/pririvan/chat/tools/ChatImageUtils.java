/*
 * Derives the thumbnail path that sits beside a chat image.
 */
package com.pririvan.chat.tools;

import java.io.File;

public class ChatImageUtils {

	/** Thumbnail path beside the image: "th" + the image's file name. */
	public static String getThumbnailImagePath(String localUrl) {
		if (localUrl == null) {
			return "";
		}
		File file = new File(localUrl);
		// For example, /x/img.jpg gives /x/thimg.jpg, and a bare img.jpg with no parent gives
		// thimg.jpg.
		return new File(file.getParentFile(), "th" + file.getName()).getPath();
	}
}
