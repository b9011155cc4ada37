/*
 * Holds one member record as read from the server, with its contact details, nickname, alias,
 * avatar and session values. Four pairs of fields hold the same value under two names
 * (ALIAS/alias, M_NICKNAME/nickName, M_ACCOUNT/userName, M_HEADER/headIcon), and every setter of
 * either name writes both. The display getters then choose among these values with fallbacks, and
 * getInitialLetter derives an index letter from the chosen name.
 */
package com.pririvan.model;

import android.text.TextUtils;

import com.hyphenate.util.HanziToPinyin;

import java.util.ArrayList;

public class User extends BaseModel {

	// 用户ID
	private String HS_MEMBER_ID;
	// 登录名
	private String M_ACCOUNT;
	// 联系电话
	private String M_TEL;
	// 邮箱地址
	private String M_EMAIL;
	// 联系地址
	private String M_ADDR;
	// 描述
	private String M_DESC;
	// 用户状态
	private int M_STATE;
	// 昵称
	private String M_NICKNAME;
	// 会员角色级别
	private int M_LEVEL;
	// 头像 URL
	private String M_HEADER;
	// 职位
	private String M_POSITION;
	// 公司
	private String M_ENTNAME;
	// 注册ID
	private String JPUSH_ID;
	// 用户记录创建时间
	private long CREATE_TIME;
	// 别名
	private String ALIAS;
	// 密码
	private String password;
	// 性别
	private int M_SEX;

	private String SESSION_ID;
	/**
	 * These four lowercase fields are kept equal to their uppercase twins by the setters;
	 * assigning a field directly would let the two copies drift apart.
	 */
	private String alias;// 别名
	private String userName;
	private String nickName;
	private String headIcon;


	public String getALIAS() {
		return ALIAS;
	}

	public void setALIAS(String aLIAS) {
		ALIAS = aLIAS;
		this.alias = ALIAS;
	}


	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.M_NICKNAME = nickName;
		this.nickName = nickName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
		this.M_ACCOUNT = userName;
	}
	

	/**
	 * Returns "#" for an empty name, a leading digit, or a first character whose converted form
	 * does not begin with a to z; otherwise it returns an upper-case letter.
	 */
	public String getInitialLetter() {
		String letter ="#";
		String name = "";

		// Uses isEmpty, so an empty-string nickname falls through to the user name, unlike
		// getHeader, which checks only for null.
		if (!TextUtils.isEmpty(getNickName())) {
			name = getNickName();
		} else {
			name = getUserName();
		}

		if (TextUtils.isEmpty(name)) {
			return letter;
		}
		char firstChar = name.charAt(0);
		if (Character.isDigit(firstChar)) {
			return letter;
		}

		// Only the first character is converted through HanziToPinyin, and the first letter of its
		// target becomes the result; "alice" gives "A" and "7ab" gives "#".
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
		letter = tokens.get(0).target.substring(0, 1).toUpperCase();
		char c = letter.toLowerCase().charAt(0);
		// Lower-casing before the range check lets one test cover letters of either case.
		if (c < 'a' || c > 'z') {
			letter = "#";
		}
		return letter;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
		this.M_HEADER = headIcon;
	}

	public String getHeader() {
		// Returns nickName, or userName when nickName is null, and does not consult the alias.
		String str = nickName;
		if (str == null) {
			str = userName;
		}
		return str;
	}


	public String getM_TEL() {
		return M_TEL;
	}

	public void setM_TEL(String m_TEL) {
		M_TEL = m_TEL;
	}

	public String getM_EMAIL() {
		return M_EMAIL;
	}

	public void setM_EMAIL(String m_EMAIL) {
		M_EMAIL = m_EMAIL;
	}

	public int getM_STATE() {
		return M_STATE;
	}

	public void setM_STATE(int m_STATE) {
		M_STATE = m_STATE;
	}

	public String getM_HEADER() {
		return M_HEADER;
	}

	public void setM_HEADER(String m_HEADER) {
		M_HEADER = m_HEADER;
		this.headIcon = m_HEADER;
	}

	public String getM_POSITION() {
		return M_POSITION;
	}

	public void setM_POSITION(String m_POSITION) {
		M_POSITION = m_POSITION;
	}

	public String getM_ENTNAME() {
		return M_ENTNAME;
	}

	public void setM_ENTNAME(String m_ENTNAME) {
		M_ENTNAME = m_ENTNAME;
	}

	public String getM_NICKNAME() {
		// Returns the alias when one is set, then the nickname, then the raw account, so a
		// friend's alias always wins over their own nickname.
		if (alias == null) {
			if (M_NICKNAME == null) {
				return M_ACCOUNT;
			}
			return M_NICKNAME;
		} else {
			return alias;
		}

	}

	public void setM_NICKNAME(String m_NICKNAME) {
		M_NICKNAME = m_NICKNAME;
		this.nickName = m_NICKNAME;
	}

	public int getM_LEVEL() {
		return M_LEVEL;
	}

	public void setM_LEVEL(int m_LEVEL) {
		M_LEVEL = m_LEVEL;
	}

	public String getHS_MEMBER_ID() {
		return HS_MEMBER_ID;
	}

	public void setHS_MEMBER_ID(String hS_MEMBER_ID) {
		HS_MEMBER_ID = hS_MEMBER_ID;
	}

	public long getCREATE_TIME() {
		return CREATE_TIME;
	}

	public void setCREATE_TIME(long cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}

	public String getM_DESC() {
		return M_DESC;
	}

	public void setM_DESC(String m_DESC) {
		M_DESC = m_DESC;
	}

	public int getM_SEX() {
		return M_SEX;
	}

	public void setM_SEX(int m_SEX) {
		M_SEX = m_SEX;
	}

	public String getM_ADDR() {
		return M_ADDR;
	}

	public void setM_ADDR(String m_ADDR) {
		M_ADDR = m_ADDR;
	}

	public String getM_ACCOUNT() {
		// Returns "" when unset, while getUserName returns null for the same field.
		if (M_ACCOUNT == null) {
			return "";
		}
		return M_ACCOUNT;
	}

	public void setM_ACCOUNT(String m_ACCOUNT) {
		M_ACCOUNT = m_ACCOUNT;
		this.userName = M_ACCOUNT;
	}

	public String getJPUSH_ID() {
		return JPUSH_ID;
	}

	public void setJPUSH_ID(String jPUSH_ID) {
		JPUSH_ID = jPUSH_ID;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
		this.ALIAS = alias;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSESSION_ID() {
		return SESSION_ID;
	}

	public void setSESSION_ID(String sESSION_ID) {
		SESSION_ID = sESSION_ID;
	}

	
	
	
	

}
