/*
 * Shows toasts through the context returned by MyApp.getContext(), with a fixed short or long
 * duration or a caller-supplied one.
 */
package com.pririvan.tools;

import android.widget.Toast;

import com.pririvan.app.MyApp;

public class T {
	public static void show(String msg, int time) {
		Toast.makeText(MyApp.getContext(), msg, time).show();
	}
	public static void ShortToast(String msg) {
		Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Looks up the string resource through that same context first.
	 */
	public static void ShortToast(int msgId) {
		Toast.makeText(MyApp.getContext(), MyApp.getContext().getText(msgId), Toast.LENGTH_SHORT).show();
	}
	public static void LongToast(String msg) {
		Toast.makeText(MyApp.getContext(), msg, Toast.LENGTH_LONG).show();
	}
	
}
