/*
 * Holds one record's values behind getter and setter pairs that do no checking, among them the
 * long fields ID, PARENT_ID and TARGET_ID and two member ids with their names. The long fields
 * read 0 until set, so a PARENT_ID or TARGET_ID of 0 looks the same as one never assigned.
 */
package com.pririvan.model;

public class SubComment
{
	private long ID;
	private long RN;
	private String HS_MEMBER_ID;
	private String M_NICKNAME;
	private String TARGET_MEMBER_ID;
	private String TARGET_MEMBER_NAME;
	private long PARENT_ID;
	private int TYPE;
	private String CONTENT;
    private long TARGET_ID;
	private long TIME;
	private String M_ACCOUNT;


    public long getTARGET_ID() {
        return TARGET_ID;
    }

    /**
     * The parameter has the field's name, so the this. prefix is what makes the assignment reach
     * the field.
     */
    public void setTARGET_ID(long TARGET_ID) {
        this.TARGET_ID = TARGET_ID;
    }

    public String getTARGET_MEMBER_NAME() {
		return TARGET_MEMBER_NAME;
	}

	public void setTARGET_MEMBER_NAME(String tARGET_MEMBER_NAME) {
		TARGET_MEMBER_NAME = tARGET_MEMBER_NAME;
	}

	public String getTARGET_MEMBER_ID() {
		return TARGET_MEMBER_ID;
	}

	public void setTARGET_MEMBER_ID(String tARGET_MEMBER_ID) {
		TARGET_MEMBER_ID = tARGET_MEMBER_ID;
	}

	/**
	 * Returns the stored nickname even when it is null; unlike Post.getM_NICKNAME, it does not
	 * fall back to M_ACCOUNT.
	 */
	public String getM_NICKNAME() {
		return M_NICKNAME;
	}

	public void setM_NICKNAME(String m_NICKNAME) {
		M_NICKNAME = m_NICKNAME;
	}

	public String getHS_MEMBER_ID() {
		return HS_MEMBER_ID;
	}

	public void setHS_MEMBER_ID(String hS_MEMBER_ID) {
		HS_MEMBER_ID = hS_MEMBER_ID;
	}

	public long getTIME() {
		return TIME;
	}

	public void setTIME(long tIME) {
		TIME = tIME;
	}

	public long getID()
	{
		return ID;
	}
	public void setID(long iD)
	{
		ID = iD;
	}
	public String getCONTENT()
	{
		return CONTENT;
	}
	public void setCONTENT(String cONTENT)
	{
		CONTENT = cONTENT;
	}
	public long getRN()
	{
		return RN;
	}
	public void setRN(long rN)
	{
		RN = rN;
	}
	public int getTYPE()
	{
		return TYPE;
	}
	public void setTYPE(int tYPE)
	{
		TYPE = tYPE;
	}
	public long getPARENT_ID()
	{
		return PARENT_ID;
	}
	public void setPARENT_ID(long pARENT_ID)
	{
		PARENT_ID = pARENT_ID;
	}

	public String getM_ACCOUNT() {
		return M_ACCOUNT;
	}

	public void setM_ACCOUNT(String m_ACCOUNT) {
		M_ACCOUNT = m_ACCOUNT;
	}
}
