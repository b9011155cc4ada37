/*
 * Static format checks for user name, password, phone number and verification code strings, plus
 * an int parse that returns -1 on failure.
 */
package com.pririvan.tools;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtil {

	private static final Pattern PHONE_PATTERN = Patterns.PHONE;

	// 判断是否四到十二个字母、数字或下划线
	public static boolean validUserName(String userName) {
		if (userName == null) {
			return false;
		} else {
			String reg = "[0-9a-zA-Z_]{4,12}";
			// The pattern is compiled on each call and matches() must cover the whole string, so
			// "ab_12" passes while "ab 12" or a 13-character name fails.
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(userName);
			return m.matches();
		}

	}

	// 判断是否六到十六个字母、数字或下划线
	public static boolean validPwd(String password) {
		if (password == null) {
			return false;
		} else {
			String reg = "[0-9a-zA-Z_]{6,16}";
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(password);
			return m.matches();
		}

	}

	/*
	 * 手机号为11位数字
	 */
	public static boolean validPhone(String phone) {
		// Unlike the name and password checks there is no null guard, so null makes matcher throw
		// NullPointerException; the same holds for validCode.
		String reg = "\\d{11,11}";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/*
	 * 验证码是6位数字
	 */
	public static boolean validCode(String code) {
		String reg = "\\d{6,6}";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(code);
		return m.matches();
	}

	/*
	 * 解析为整数，不是整数时返回-1
	 */
	public static int validNumber(String strNum) {
		int num = -1;
		try {
			num = Integer.parseInt(strNum);
		} catch (NumberFormatException e) {

		}
		return num;
	}

	// TODO 尚未实现，始终返回false
	public static boolean validPostTitleAllNumber(String postTitle) {
		return false;
	}

	// TODO 尚未实现，始终返回false
	public static boolean validPostContentOverCount(String postContent) {
		return false;
	}
}
