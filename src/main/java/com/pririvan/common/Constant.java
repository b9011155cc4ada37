package com.pririvan.common;

/**
 * 接口访问结果
 */
public class Constant {
	/** 账号已在其它设备上登陆*/
	public static final String ACCOUNT_CONFLICT = "conflict";
	/** 该账户已从好友列表删除 */
	public static final String ACCOUNT_REMOVED = "account_removed";
}
