/*
 * Holds the application id as one public compile-time string constant.
 */
package com.pririvan.payWx;

public class WxConfig {
	public static final String APP_ID = "YOUR_WX_APP_ID";
}
