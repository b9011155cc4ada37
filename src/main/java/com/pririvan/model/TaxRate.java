/*
 * Holds five string values whose getters turn a value made only of whitespace into null, so
 * callers see one "absent" value for both null and blank input. Setters store the value unchanged,
 * and the check runs again on every read.
 */
package com.pririvan.model;

public class TaxRate {
	
	private String P_TF_ZZ;
	private String P_TF_XH;
	private String P_TF_JK_ZD;
	private String P_TF_JK_ZHG;
	private String P_TF_CKDS;
	
	public String getP_TF_ZZ() {
		// replaceAll removes every whitespace run before the compare, so " \t" yields null, while
		// " 5 " is returned as stored, spaces included.
		if (P_TF_ZZ!=null)
		{
			if (P_TF_ZZ.replaceAll("\\s+", "").equals(""))
			{
				return null;
			}
		}
		return P_TF_ZZ;
	}
	public void setP_TF_ZZ(String p_TF_ZZ) {
		P_TF_ZZ = p_TF_ZZ;
	}
	public String getP_TF_XH() {
		if (P_TF_XH!=null)
		{
			if (P_TF_XH.replaceAll("\\s+", "").equals(""))
			{
				return null;
			}
		}
		return P_TF_XH;
	}
	public void setP_TF_XH(String p_TF_XH) {
		P_TF_XH = p_TF_XH;
	}
	public String getP_TF_JK_ZD() {
		if (P_TF_JK_ZD!=null)
		{
			if (P_TF_JK_ZD.replaceAll("\\s+", "").equals(""))
			{
				return null;
			}
		}
		return P_TF_JK_ZD;
	}
	public void setP_TF_JK_ZD(String p_TF_JK_ZD) {
		P_TF_JK_ZD = p_TF_JK_ZD;
	}
	public String getP_TF_JK_ZHG() {
		if (P_TF_JK_ZHG!=null)
		{
			if (P_TF_JK_ZHG.replaceAll("\\s+", "").equals(""))
			{
				return null;
			}
		}
		return P_TF_JK_ZHG;
	}
	public void setP_TF_JK_ZHG(String p_TF_JK_ZHG) {
		P_TF_JK_ZHG = p_TF_JK_ZHG;
	}
	public String getP_TF_CKDS() {
		if (P_TF_CKDS!=null)
		{
			if (P_TF_CKDS.replaceAll("\\s+", "").equals(""))
			{
				return null;
			}
		}
		return P_TF_CKDS;
	}
	public void setP_TF_CKDS(String p_TF_CKDS) {
		P_TF_CKDS = p_TF_CKDS;
	}
	

}
