/*
 * Stores one record's fields as private values behind getter and setter pairs. The only logic is
 * in the nickname getter, which falls back to the account text when no nickname is set. Numeric
 * fields start at 0 and text fields at null until a setter runs, so a count or flag of 0 cannot be
 * told apart from one never filled in.
 */
package com.pririvan.model;

import java.io.Serializable;

/**
 * Under the JavaBeans naming rule, a getter such as getTITLE, whose name after get starts with two
 * capitals, gives a property named exactly like its field.
 */
public class Post  extends BaseModel implements Serializable
{
	private long ID;
	private long RN;
	private int BOARD_ID;
	private int TYPE;
	private String HS_MEMBER_ID;
	private String M_ACCOUNT;
	private String M_NICKNAME;
    private String M_POSITION;
	private String TITLE;
	private String CONTENT;
	private long TIME;
	private int VIEW_COUNT;
	private int IS_DEL;
	private int REPLY_COUNT;
	private int RECOMMAND;
	private String M_HEADER;
	private int IS_FAVORITES;

	public int getIS_FAVORITES() {
		return IS_FAVORITES;
	}

	/**
	 * The parameter has the same name as the field, so this. is required; without it the value
	 * would go to the parameter and the field would stay unchanged.
	 */
	public void setIS_FAVORITES(int IS_FAVORITES) {
		this.IS_FAVORITES = IS_FAVORITES;
	}

	public String getM_ACCOUNT() {
		return M_ACCOUNT;
	}

	public void setM_ACCOUNT(String m_ACCOUNT) {
		M_ACCOUNT = m_ACCOUNT;
	}

	public String getM_POSITION() {
		return M_POSITION;
	}

	public void setM_POSITION(String m_POSITION) {
		M_POSITION = m_POSITION;
	}

	public int getVIEW_COUNT() {
		return VIEW_COUNT;
	}

	public void setVIEW_COUNT(int vIEW_COUNT) {
		VIEW_COUNT = vIEW_COUNT;
	}

	public int getRECOMMAND() {
		return RECOMMAND;
	}

	public void setRECOMMAND(int rECOMMAND) {
		RECOMMAND = rECOMMAND;
	}
	public int getIS_DEL() {
		return IS_DEL;
	}

	public void setIS_DEL(int iS_DEL) {
		IS_DEL = iS_DEL;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public long getTIME() {
		return TIME;
	}

	public void setTIME(long tIME) {
		TIME = tIME;
	}

	public String getHS_MEMBER_ID() {
		return HS_MEMBER_ID;
	}

	public void setHS_MEMBER_ID(String hS_MEMBER_ID) {
		HS_MEMBER_ID = hS_MEMBER_ID;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public long getRN() {
		return RN;
	}

	public void setRN(long rN) {
		RN = rN;
	}

	public int getBOARD_ID() {
		return BOARD_ID;
	}

	public void setBOARD_ID(int bOARD_ID) {
		BOARD_ID = bOARD_ID;
	}

	public int getTYPE() {
		return TYPE;
	}

	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}

	public int getREPLY_COUNT() {
		return REPLY_COUNT;
	}

	public void setREPLY_COUNT(int rEPLY_COUNT) {
		REPLY_COUNT = rEPLY_COUNT;
	}

	public String getM_HEADER() {
		return M_HEADER;
	}

	public void setM_HEADER(String m_HEADER) {
		M_HEADER = m_HEADER;
	}

	/**
	 * Returns M_NICKNAME whenever it is non-null, even if it is empty; otherwise returns
	 * M_ACCOUNT, which is null if that is unset too. For example, nickname null and account "abc"
	 * gives "abc", while nickname "" gives "" whatever the account holds.
	 */
	public String getM_NICKNAME() {
		if(M_NICKNAME == null)
		{
			if(M_ACCOUNT != null)
			{
				return M_ACCOUNT;
			}
			return M_NICKNAME;
		}
		return M_NICKNAME;
	}

	public void setM_NICKNAME(String m_NICKNAME) {
		M_NICKNAME = m_NICKNAME;
	}
}
