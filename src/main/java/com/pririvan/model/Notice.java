/*
 * Holds one notice as six mutable properties behind plain get/set pairs, with no validation; TIME,
 * ID, RN and GROUP_ID read as 0 and TITLE and CONTENT as null until set.
 */
package com.pririvan.model;

public class Notice {
	
	private String TITLE;
	private long TIME;
	private long ID;
	private String CONTENT;
	private long RN;
	private long GROUP_ID;
	
	
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}
	public long getTIME() {
		return TIME;
	}
	public void setTIME(long TIME) {
		this.TIME = TIME;
	}
	public long getID() {
		return ID;
	}
	public void setID(long ID) {
		this.ID = ID;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String CONTENT) {
		this.CONTENT = CONTENT;
	}
	public long getRN() {
		return RN;
	}
	public void setRN(long rN) {
		RN = rN;
	}
	public long getGROUP_ID() {
		return GROUP_ID;
	}
	public void setGROUP_ID(long gROUP_ID) {
		GROUP_ID = gROUP_ID;
	}

}
