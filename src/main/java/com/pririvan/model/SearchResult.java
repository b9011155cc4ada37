/*
 * Holds one result row as plain fields, each with a getter and setter that store and return the
 * value unchanged. It has none of the null, blank or percent handling that ProductTariff applies
 * to fields with the same names. Every field except P_DESC is a String, so rates arrive as
 * whatever text was set, and an unset field reads as null. Fields are declared throughout the
 * class beside their accessors rather than in one block.
 */
package com.pririvan.model;

public class SearchResult
{
	/**
	 * P_CODE and P_CODE1 are independent fields, as are HS_NAME and HS_NAME1; setting one never
	 * changes the other.
	 */
	private String P_CODE;
	private String P_CODE1;
	/**
	 * Declared as a String, while Post and SubComment hold their ID as long, so a caller with a
	 * numeric id must convert it before setting it here.
	 */
	private String HS_PRODUCT_TARIFF_ID;
    private String P_TF_DESC;


	public String getHS_PRODUCT_TARIFF_ID() {
		return HS_PRODUCT_TARIFF_ID;
	}

	public void setHS_PRODUCT_TARIFF_ID(String hS_PRODUCT_TARIFF_ID) {
		HS_PRODUCT_TARIFF_ID = hS_PRODUCT_TARIFF_ID;
	}

	public String getP_CODE()
	{
		return P_CODE;
	}

	public void setP_CODE(String p_CODE)
	{
		P_CODE = p_CODE;
	}

	public String getP_CODE1()
	{
		return P_CODE1;
	}

	public void setP_CODE1(String p_CODE1)
	{
		P_CODE1 = p_CODE1;
	}


	private String HS_NAME;
	private String HS_NAME1;
	private String P_TF_TJDW1;
	/**
	 * The only int field: it defaults to 0 when never set, so 0 cannot be told apart from a
	 * missing value, whereas the String fields read null when unset.
	 */
	private int P_DESC;
	private String P_TF_JK_ZHG;

	private String P_TF_JK_ZD;

	private String P_TF_JK_PT;
	private String P_TF_CK_FD;
	private String P_TF_ZZ;

	private String P_TF_CK_ZD;
	/**
	 * getP_TF_XH returns this field raw, so a stored "1300" comes back as "1300", whereas
	 * ProductTariff.getP_TF_XH turns the same text into "13.0%".
	 */
	private String P_TF_XH;
	private String P_TF_CKDS;

	/**
	 * getP_TF_TJDW2 returns null or blank text as it is; only ProductTariff replaces it with "无".
	 */
	private String P_TF_TJDW2;

	public String getP_TF_TJDW1()
	{
		return P_TF_TJDW1;
	}
	public void setP_TF_TJDW1(String p_TF_TJDW1)
	{
		P_TF_TJDW1 = p_TF_TJDW1;
	}
	public int getP_DESC()
	{
		return P_DESC;
	}
	public void setP_DESC(int p_DESC)
	{
		P_DESC = p_DESC;
	}
	public String getP_TF_JK_ZHG()
	{
		return P_TF_JK_ZHG;
	}
	public void setP_TF_JK_ZHG(String p_TF_JK_ZHG)
	{
		P_TF_JK_ZHG = p_TF_JK_ZHG;
	}
	public String getP_TF_JK_ZD()
	{
		return P_TF_JK_ZD;
	}
	public void setP_TF_JK_ZD(String p_TF_JK_ZD)
	{
		P_TF_JK_ZD = p_TF_JK_ZD;
	}
	public String getP_TF_JK_PT()
	{
		return P_TF_JK_PT;
	}
	public void setP_TF_JK_PT(String p_TF_JK_PT)
	{
		P_TF_JK_PT = p_TF_JK_PT;
	}
	public String getP_TF_CK_FD()
	{
		return P_TF_CK_FD;
	}
	public void setP_TF_CK_FD(String p_TF_CK_FD)
	{
		P_TF_CK_FD = p_TF_CK_FD;
	}
	public String getP_TF_ZZ()
	{
		return P_TF_ZZ;
	}
	public void setP_TF_ZZ(String p_TF_ZZ)
	{
		P_TF_ZZ = p_TF_ZZ;
	}
	public String getP_TF_CK_ZD()
	{
		return P_TF_CK_ZD;
	}
	public void setP_TF_CK_ZD(String p_TF_CK_ZD)
	{
		P_TF_CK_ZD = p_TF_CK_ZD;
	}
	public String getP_TF_XH()
	{
		return P_TF_XH;
	}
	public void setP_TF_XH(String p_TF_XH)
	{
		P_TF_XH = p_TF_XH;
	}
	public String getHS_NAME()
	{
		return HS_NAME;
	}
	public void setHS_NAME(String hS_NAME)
	{
		HS_NAME = hS_NAME;
	}
	public String getHS_NAME1()
	{
		return HS_NAME1;
	}
	public void setHS_NAME1(String hS_NAME1)
	{
		HS_NAME1 = hS_NAME1;
	}


	public String getP_TF_CKDS()
	{
		return P_TF_CKDS;
	}

	public void setP_TF_CKDS(String p_TF_CKDS)
	{
		P_TF_CKDS = p_TF_CKDS;
	}

	public String getP_TF_TJDW2() {
		return P_TF_TJDW2;
	}

	public void setP_TF_TJDW2(String p_TF_TJDW2) {
		P_TF_TJDW2 = p_TF_TJDW2;
	}


	private String P_TF_ZJ_HG;

	public String getP_TF_ZJ_HG() {
		return P_TF_ZJ_HG;
	}

	public void setP_TF_ZJ_HG(String p_TF_ZJ_HG) {
		P_TF_ZJ_HG = p_TF_ZJ_HG;
	}

	/**
	 * The P_TF_QT_ fields that follow are independent String values, each with its own accessor
	 * pair and no link to the others.
	 */
	private String P_TF_QT_DM;

	public String getP_TF_QT_DM() {
		return P_TF_QT_DM;
	}

	public void setP_TF_QT_DM(String p_TF_QT_DM) {
		P_TF_QT_DM = p_TF_QT_DM;
	}


    private String P_TF_ZJ_SJ;

    public String getP_TF_ZJ_SJ() {
        return P_TF_ZJ_SJ;
    }

    public void setP_TF_ZJ_SJ(String p_TF_ZJ_SJ) {
        P_TF_ZJ_SJ = p_TF_ZJ_SJ;
    }

	private String P_TF_QT_YTWG;

	public String getP_TF_QT_YTWG() {
		return P_TF_QT_YTWG;
	}

	public void setP_TF_QT_YTWG(String p_TF_QT_YTWG) {
		P_TF_QT_YTWG = p_TF_QT_YTWG;
	}

	private String P_TF_QT_ZL;

	public String getP_TF_QT_ZL() {
		return P_TF_QT_ZL;
	}

	public void setP_TF_QT_ZL(String p_TF_QT_ZL) {
		P_TF_QT_ZL = p_TF_QT_ZL;
	}

	private String P_TF_QT_BJST;

	public String getP_TF_QT_BJST() {
		return P_TF_QT_BJST;
	}

	public void setP_TF_QT_BJST(String p_TF_QT_BJST) {
		P_TF_QT_BJST = p_TF_QT_BJST;
	}

	private String P_TF_QT_BD;

	public String getP_TF_QT_BD() {
		return P_TF_QT_BD;
	}

	public void setP_TF_QT_BD(String p_TF_QT_BD) {
		P_TF_QT_BD = p_TF_QT_BD;
	}

	private String P_TF_QT_GSDL;

	public String getP_TF_QT_GSDL() {
		return P_TF_QT_GSDL;
	}

	public void setP_TF_QT_GSDL(String p_TF_QT_GSDL) {
		P_TF_QT_GSDL = p_TF_QT_GSDL;
	}

	private String P_TF_QT_BL;

	public String getP_TF_QT_BL() {
		return P_TF_QT_BL;
	}

	public void setP_TF_QT_BL(String p_TF_QT_BL) {
		P_TF_QT_BL = p_TF_QT_BL;
	}

	private String P_TF_QT_XXL;

	public String getP_TF_QT_XXL() {
		return P_TF_QT_XXL;
	}

	public void setP_TF_QT_XXL(String p_TF_QT_XXL) {
		P_TF_QT_XXL = p_TF_QT_XXL;
	}

	private String P_TF_QT_RS;

	public String getP_TF_QT_RS() {
		return P_TF_QT_RS;
	}

	public void setP_TF_QT_RS(String p_TF_QT_RS) {
		P_TF_QT_RS = p_TF_QT_RS;
	}

	private String P_TF_QT_XJP;

	public String getP_TF_QT_XJP() {
		return P_TF_QT_XJP;
	}

	public void setP_TF_QT_XJP(String p_TF_QT_XJP) {
		P_TF_QT_XJP = p_TF_QT_XJP;
	}

	private String P_TF_QT_HG;

	public String getP_TF_QT_HG() {
		return P_TF_QT_HG;
	}

	public void setP_TF_QT_HG(String p_TF_QT_HG) {
		P_TF_QT_HG = p_TF_QT_HG;
	}

	private String P_TF_QT_ADLY;

	public String getP_TF_QT_ADLY() {
		return P_TF_QT_ADLY;
	}

	public void setP_TF_QT_ADLY(String p_TF_QT_ADLY) {
		P_TF_QT_ADLY = p_TF_QT_ADLY;
	}

	private String P_TF_QT_XG;

	public String getP_TF_QT_XG() {
		return P_TF_QT_XG;
	}

	public void setP_TF_QT_XG(String p_TF_QT_XG) {
		P_TF_QT_XG = p_TF_QT_XG;
	}

	private String P_TF_QT_OM;

	public String getP_TF_QT_OM() {
		return P_TF_QT_OM;
	}

	public void setP_TF_QT_OM(String p_TF_QT_OM) {
		P_TF_QT_OM = p_TF_QT_OM;
	}

	private String P_TF_QT_TW;

	public String getP_TF_QT_TW() {
		return P_TF_QT_TW;
	}

	public void setP_TF_QT_TW(String p_TF_QT_TW) {
		P_TF_QT_TW = p_TF_QT_TW;
	}

	/**
	 * The P_TF_DM_ fields are stored and returned as text like the rest, with no parsing and no
	 * defaults.
	 */
	private String P_TF_DM_LG;
	public String getP_TF_DM_LG() {
		return P_TF_DM_LG;
	}

	public void setP_TF_DM_LG(String p_TF_DM_LG) {
		P_TF_DM_LG = p_TF_DM_LG;
	}

	private String P_TF_DM_MJL;

	public String getP_TF_DM_MJL() {
		return P_TF_DM_MJL;
	}

	public void setP_TF_DM_MJL(String p_TF_DM_MJL) {
		P_TF_DM_MJL = p_TF_DM_MJL;
	}

	private String P_TF_DM_24G;

	public String getP_TF_DM_24G() {
		return P_TF_DM_24G;
	}

	public void setP_TF_DM_24G(String p_TF_DM_24G) {
		P_TF_DM_24G = p_TF_DM_24G;
	}

	private String P_TF_DM_3G;

	public String getP_TF_DM_3G() {
		return P_TF_DM_3G;
	}

	public void setP_TF_DM_3G(String p_TF_DM_3G) {
		P_TF_DM_3G = p_TF_DM_3G;
	}

	private String P_TF_GNYS;

	public String getP_TF_GNYS() {
		return P_TF_GNYS;
	}

	public void setP_TF_GNYS(String p_TF_GNYS) {
		P_TF_GNYS = p_TF_GNYS;
	}

	/**
	 * P_TF_GNYS_DZ is a separate field from P_TF_GNYS; setting one leaves the other unchanged.
	 */
	private String P_TF_GNYS_DZ;

	public String getP_TF_GNYS_DZ() {
		return P_TF_GNYS_DZ;
	}

	public void setP_TF_GNYS_DZ(String p_TF_GNYS_DZ) {
		P_TF_GNYS_DZ = p_TF_GNYS_DZ;
	}

	/**
	 * Accessors for P_TF_DESC, which is declared near the top of the class; P_TF_ENG_DESC below is
	 * a separate field.
	 */
	public String getP_TF_DESC() {
		return P_TF_DESC;
	}

	public void setP_TF_DESC(String p_TF_DESC) {
		P_TF_DESC = p_TF_DESC;
	}

	private String P_TF_ENG_DESC;

	public String getP_TF_ENG_DESC() {
		return P_TF_ENG_DESC;
	}

	public void setP_TF_ENG_DESC(String p_TF_ENG_DESC) {
		P_TF_ENG_DESC = p_TF_ENG_DESC;
	}
}
