package com.pririvan.common;

/**
 * 对储存数据库KEY的管理
 */
public class Config {
	/** 登录用户*/
	public static final String LOGIN_USER = "login_user";
	/** 订单帖子列表*/
	public static final String POST_LIST = "post_list";
	/** 代理人发送*/
	public static final String READER_SEND_TYPE = "send_type";

	/** 用户手机号*/
	public static final String USER_PHONE = "user_phone";
}
