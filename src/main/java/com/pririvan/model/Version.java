/*
 * Holds one app version record, with its name, code, package size, description, download URL,
 * update time, platform and update mode. Every accessor reads or writes its field directly,
 * without conversion or checks.
 */
package com.pririvan.model;

public class Version {
	
	private long ID;
	private String VERSION_NAME;
	/**
	 * The version code and package size are strings, so a numeric comparison against the installed
	 * version needs a parse first.
	 */
	private String VERSION_CODE;
	private String PACK_SIZE;
	private String VERSION_DESC;
	private String DOWN_URL;
	private long UPDATE_TIME;
	private int PLATFORM;
	
	public int getPLATFORM() {
		return PLATFORM;
	}
	public void setPLATFORM(int pLATFORM) {
		PLATFORM = pLATFORM;
	}
	public String getVERSION_NAME() {
		return VERSION_NAME;
	}
	public void setVERSION_NAME(String vERSION_NAME) {
		VERSION_NAME = vERSION_NAME;
	}
	public String getVERSION_DESC() {
		return VERSION_DESC;
	}
	public void setVERSION_DESC(String vERSION_DESC) {
		VERSION_DESC = vERSION_DESC;
	}
	public String getVERSION_CODE() {
		return VERSION_CODE;
	}
	public void setVERSION_CODE(String vERSION_CODE) {
		VERSION_CODE = vERSION_CODE;
	}
	public String getPACK_SIZE() {
		return PACK_SIZE;
	}
	public void setPACK_SIZE(String pACK_SIZE) {
		PACK_SIZE = pACK_SIZE;
	}
	public long getID() {
		return ID;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public String getDOWN_URL() {
		return DOWN_URL;
	}
	public void setDOWN_URL(String dOWN_URL) {
		DOWN_URL = dOWN_URL;
	}
	public long getUPDATE_TIME() {
		return UPDATE_TIME;
	}
	public void setUPDATE_TIME(long uPDATE_TIME) {
		UPDATE_TIME = uPDATE_TIME;
	}
	/**
	 * Declared after the other accessors but works the same way; it reads 0 until the setter is
	 * called.
	 */
	private int UPDATE_MODE;
	public int getUPDATE_MODE() {
		return UPDATE_MODE;
	}
	public void setUPDATE_MODE(int uPDATE_MODE) {
		UPDATE_MODE = uPDATE_MODE;
	}

}
