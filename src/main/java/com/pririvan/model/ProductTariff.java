/*
 * Holds one row of string fields and formats several of them for display each time a getter is
 * called. The percentage getters share one pattern: null or whitespace-only text gives "-", and
 * any other text is parsed as a double, divided by 100 and suffixed with "%". getP_TF_TJDW2
 * substitutes "无" for null or blank text. The other getters return the stored value untouched.
 * Setters always store the raw text, so formatting is redone on every read.
 */
package com.pririvan.model;

public class ProductTariff
{
	private String GOODS_CODE;
	private String GOODS_NAME;
	private String HS_NAME;

	private String P_TF_XH;
	private String P_TF_TJDW1;
	private String P_TF_TJDW2;
	private String P_TF_ZJ_HG ;
	private String P_TF_ZJ_SJ ;
	private String P_TF_JK_PT ;
	private String P_TF_JK_ZD;
	private String P_TF_JK_ZHG;
	private String P_TF_CK_FD;
	private String P_TF_ZZ ;
	private String P_TF_CKDS;
	private String P_TF_GNYS;

	/**
	 * Example: "1300" parses to 1300.0, and dividing by 100 gives 13.0, returned as "13.0%"; "5"
	 * gives "0.05%". The emptiness test runs on a copy with all whitespace removed. Text that is
	 * not a number makes Double.valueOf throw NumberFormatException instead of returning "-".
	 */
	public String getP_TF_XH()
	{
		if(P_TF_XH != null)
		{
			String str = P_TF_XH.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "-";
			}
			return (Double.valueOf(P_TF_XH) / 100) + "%";
		}
		return "-";
	}

	public void setP_TF_XH(String p_TF_XH)
	{
		P_TF_XH = p_TF_XH;
	}

	public String getP_TF_TJDW1()
	{
		return P_TF_TJDW1;
	}

	public void setP_TF_TJDW1(String p_TF_TJDW1)
	{
		P_TF_TJDW1 = p_TF_TJDW1;
	}

	/**
	 * When the stored text has content, it is returned unchanged, surrounding spaces included.
	 * When it is null or blank, the result is "无" rather than the "-" used by the percentage
	 * getters.
	 */
	public String getP_TF_TJDW2()
	{
		if(P_TF_TJDW2 != null)
		{
			String str = P_TF_TJDW2.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "无";
			}
			return P_TF_TJDW2;
		}
		return "无";
	}

	public void setP_TF_TJDW2(String p_TF_TJDW2)
	{
		P_TF_TJDW2 = p_TF_TJDW2;
	}

	public String getP_TF_JK_PT()
	{
		if(P_TF_JK_PT != null)
		{
			String str = P_TF_JK_PT.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "-";
			}
			return (Double.valueOf(P_TF_JK_PT) / 100) + "%";
		}
		return "-";
	}

	public void setP_TF_JK_PT(String p_TF_JK_PT)
	{
		P_TF_JK_PT = p_TF_JK_PT;
	}

	public String getP_TF_JK_ZD()
	{
		if(P_TF_JK_ZD != null)
		{
			String str = P_TF_JK_ZD.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "-";
			}
			return (Double.valueOf(P_TF_JK_ZD) / 100) + "%";
		}
		return "-";
	}

	public void setP_TF_JK_ZD(String p_TF_JK_ZD)
	{
		P_TF_JK_ZD = p_TF_JK_ZD;
	}

	public String getP_TF_CK_FD()
	{
		if(P_TF_CK_FD != null)
		{
			String str = P_TF_CK_FD.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "-";
			}
			return (Double.valueOf(P_TF_CK_FD) / 100) + "%";
		}
		return "-";
	}

	public void setP_TF_CK_FD(String p_TF_CK_FD)
	{
		P_TF_CK_FD = p_TF_CK_FD;
	}

	public String getGOODS_CODE()
	{
		return GOODS_CODE;
	}

	public void setGOODS_CODE(String gOODS_CODE)
	{
		GOODS_CODE = gOODS_CODE;
	}

	public String getP_TF_ZJ_SJ()
	{
		return P_TF_ZJ_SJ;
	}

	public void setP_TF_ZJ_SJ(String p_TF_ZJ_SJ)
	{
		P_TF_ZJ_SJ = p_TF_ZJ_SJ;
	}

	public String getP_TF_ZZ()
	{
		if(P_TF_ZZ != null)
		{
			String str = P_TF_ZZ.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "-";
			}
			return (Double.valueOf(P_TF_ZZ) / 100) + "%";
		}
		return "-";
	}

	public void setP_TF_ZZ(String p_TF_ZZ)
	{
		P_TF_ZZ = p_TF_ZZ;
	}

	public String getP_TF_GNYS()
	{
		return P_TF_GNYS;
	}

	public void setP_TF_GNYS(String p_TF_GNYS)
	{
		P_TF_GNYS = p_TF_GNYS;
	}

	public String getHS_NAME()
	{
		return HS_NAME;
	}

	public void setHS_NAME(String hS_NAME)
	{
		HS_NAME = hS_NAME;
	}

	public String getP_TF_ZJ_HG()
	{
		return P_TF_ZJ_HG;
	}

	public void setP_TF_ZJ_HG(String p_TF_ZJ_HG)
	{
		P_TF_ZJ_HG = p_TF_ZJ_HG;
	}

	public String getGOODS_NAME()
	{
		return GOODS_NAME;
	}

	public void setGOODS_NAME(String gOODS_NAME)
	{
		GOODS_NAME = gOODS_NAME;
	}

	/**
	 * Follows the same rule as getP_TF_XH: "250" becomes 2.5, returned as "2.5%", and null or
	 * blank text gives "-".
	 */
	public String getP_TF_JK_ZHG() {
		if(P_TF_JK_ZHG != null)
		{
			String str = P_TF_JK_ZHG.replaceAll("\\s+","");
			if(str.equals(""))
			{
				return "-";
			}
			return (Double.valueOf(P_TF_JK_ZHG) / 100) + "%";
		}
		return "-";
	}

	public void setP_TF_JK_ZHG(String p_TF_JK_ZHG) {
		P_TF_JK_ZHG = p_TF_JK_ZHG;
	}

	public String getP_TF_CKDS() {
		return P_TF_CKDS;
	}

	public void setP_TF_CKDS(String p_TF_CKDS) {
		P_TF_CKDS = p_TF_CKDS;
	}
}
