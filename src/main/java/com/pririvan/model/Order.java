/*
 * Holds one order record as a flat set of mutable properties, each reached only through its own
 * get/set pair, with no computation, validation or cross-field rule. Amounts come in two
 * representations: AMOUNT, IMPORT_TARIFF, IMPORT_CONSUMPTION, IMPORT_ADDED, CLEAR_FEE and
 * SERVICE_FEE are doubles, while the other price, rate and fee values are Strings, so totals
 * mixing both kinds need parsing first. Unset numbers read as 0 and unset Strings as null, and
 * each getter hands back exactly what was last set.
 */
package com.pririvan.model;

public class Order {
	
	/**
	 * GOODS_TOTAL is text, not a number; a caller adding it to AMOUNT must parse it and handle
	 * null or non-numeric values.
	 */
	private String GOODS_TOTAL;
	/**
	 * PAY_TIME, END_TIME, BEGIN_TIME, READ_TIME, EXPORT_OVER_TIME and TIME are raw longs; 0 is
	 * also what an unset one reads, so a stored 0 cannot be told apart from a value that was never
	 * set.
	 */
	private long PAY_TIME;
	private long END_TIME;
	private long BEGIN_TIME;
	private long READ_TIME;
	/**
	 * SERVICE_MODE, IS_PAY, DELIVER_WAY, IS_PAYOUT, COOPRATION_WAY, STATE and TYPE are ints whose
	 * allowed values this class neither defines nor checks.
	 */
	private int SERVICE_MODE;
	private String GOODS_CODE;
	private int IS_PAY;
	private int DELIVER_WAY;
	/**
	 * AMOUNT is a double, the same type PayModel keeps for its own AMOUNT, and reads as 0.0 when
	 * never set.
	 */
	private double AMOUNT;
	private String GOODS_COMPENT;
	/**
	 * PRICE, EXCHANGE_RATE and DRAWBACK_RATE are Strings, so applying a rate to a price takes two
	 * parses; PRICE "12.50" with EXCHANGE_RATE "2" gives 25.0 only after both are converted.
	 */
	private String PRICE;
	private String EXCHANGE_RATE;
	/**
	 * TRANSPORT_WAY and SERVICE_WAY are Strings, unlike the int DELIVER_WAY and COOPRATION_WAY, so
	 * they are compared as text rather than as numbers.
	 */
	private String TRANSPORT_WAY;
	private String GOODS_NAME;
	private String GOODS_SN;
	private String SPEC;
	private String DRAWBACK_RATE;
	private long EXPORT_OVER_TIME;
	/**
	 * From PAY_SUPPLIER through OTHERS_FEE every value is a String except IS_PAYOUT and
	 * IMPORT_TARIFF; nothing here derives TOTAL_FEE from these parts, so TOTAL_FEE holds whatever
	 * was last set.
	 */
	private String PAY_SUPPLIER;
	private String PAYOUT;
	private String AGENT_FEE;
	private int IS_PAYOUT;
	private String REPLACE_PAY;
	private String RECV_GOODS_PAY;
	private String DISCOUNT_PAY;
	private String PAY_FEE;
	private double IMPORT_TARIFF;
	private String EXCHANGE_FEE;
	private String SHIP_FEE;
	private String OTHERS_FEE;
	/**
	 * IMPORT_CONSUMPTION, CLEAR_FEE, IMPORT_ADDED and SERVICE_FEE are doubles, so adding them to
	 * the String fees above combines a parse with floating-point rounding.
	 */
	private double IMPORT_CONSUMPTION;
	private double CLEAR_FEE;
	private long TIME;
	private String SERVICE_WAY;
	private double IMPORT_ADDED;
	private String ADDRESS;
	private double SERVICE_FEE;
	private int COOPRATION_WAY;
	private String CETIFIRCATE_DESC;
	private String TOTAL_FEE;
	/**
	 * ORDER_ID and ORDER_SUBID are numeric ids while ORDER_SN is text, and ORDER_SN is the form
	 * PayModel.getAmt takes.
	 */
	private long ORDER_ID;
	private String ORDER_SN;
	private int STATE;
	private long RN;
	private int TYPE;
	private long ORDER_SUBID;
	/**
	 * REASON and NAME are free text and read as null until set.
	 */
	private String REASON;
	private String NAME;
	
	public String getGOODS_TOTAL() {
		return GOODS_TOTAL;
	}
	public void setGOODS_TOTAL(String gOODS_TOTAL) {
		GOODS_TOTAL = gOODS_TOTAL;
	}
	public long getPAY_TIME() {
		return PAY_TIME;
	}
	public void setPAY_TIME(long pAY_TIME) {
		PAY_TIME = pAY_TIME;
	}
	public long getEND_TIME() {
		return END_TIME;
	}
	public void setEND_TIME(long eND_TIME) {
		END_TIME = eND_TIME;
	}
	public long getBEGIN_TIME() {
		return BEGIN_TIME;
	}
	public void setBEGIN_TIME(long bEGIN_TIME) {
		BEGIN_TIME = bEGIN_TIME;
	}
	public long getREAD_TIME() {
		return READ_TIME;
	}
	public void setREAD_TIME(long rEAD_TIME) {
		READ_TIME = rEAD_TIME;
	}
	public int getSERVICE_MODE() {
		return SERVICE_MODE;
	}
	public void setSERVICE_MODE(int sERVICE_MODE) {
		SERVICE_MODE = sERVICE_MODE;
	}
	public String getGOODS_CODE() {
		return GOODS_CODE;
	}
	public void setGOODS_CODE(String gOODS_CODE) {
		GOODS_CODE = gOODS_CODE;
	}
	public int getIS_PAY() {
		return IS_PAY;
	}
	public void setIS_PAY(int iS_PAY) {
		IS_PAY = iS_PAY;
	}
	public int getDELIVER_WAY() {
		return DELIVER_WAY;
	}
	public void setDELIVER_WAY(int dELIVER_WAY) {
		DELIVER_WAY = dELIVER_WAY;
	}
	public double getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(double aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getGOODS_COMPENT() {
		return GOODS_COMPENT;
	}
	public void setGOODS_COMPENT(String gOODS_COMPENT) {
		GOODS_COMPENT = gOODS_COMPENT;
	}
	public String getPRICE() {
		return PRICE;
	}
	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}
	public String getEXCHANGE_RATE() {
		return EXCHANGE_RATE;
	}
	public void setEXCHANGE_RATE(String eXCHANGE_RATE) {
		EXCHANGE_RATE = eXCHANGE_RATE;
	}
	public String getTRANSPORT_WAY() {
		return TRANSPORT_WAY;
	}
	public void setTRANSPORT_WAY(String tRANSPORT_WAY) {
		TRANSPORT_WAY = tRANSPORT_WAY;
	}
	public String getGOODS_NAME() {
		return GOODS_NAME;
	}
	public void setGOODS_NAME(String gOODS_NAME) {
		GOODS_NAME = gOODS_NAME;
	}
	public String getGOODS_SN() {
		return GOODS_SN;
	}
	public void setGOODS_SN(String gOODS_SN) {
		GOODS_SN = gOODS_SN;
	}
	public String getSPEC() {
		return SPEC;
	}
	public void setSPEC(String sPEC) {
		SPEC = sPEC;
	}
	public String getDRAWBACK_RATE() {
		return DRAWBACK_RATE;
	}
	public void setDRAWBACK_RATE(String dRAWBACK_RATE) {
		DRAWBACK_RATE = dRAWBACK_RATE;
	}
	public long getEXPORT_OVER_TIME() {
		return EXPORT_OVER_TIME;
	}
	public void setEXPORT_OVER_TIME(long eXPORT_OVER_TIME) {
		EXPORT_OVER_TIME = eXPORT_OVER_TIME;
	}
	public String getPAY_SUPPLIER() {
		return PAY_SUPPLIER;
	}
	public void setPAY_SUPPLIER(String pAY_SUPPLIER) {
		PAY_SUPPLIER = pAY_SUPPLIER;
	}
	public String getPAYOUT() {
		return PAYOUT;
	}
	public void setPAYOUT(String pAYOUT) {
		PAYOUT = pAYOUT;
	}
	public String getAGENT_FEE() {
		return AGENT_FEE;
	}
	public void setAGENT_FEE(String aGENT_FEE) {
		AGENT_FEE = aGENT_FEE;
	}
	public int getIS_PAYOUT() {
		return IS_PAYOUT;
	}
	public void setIS_PAYOUT(int iS_PAYOUT) {
		IS_PAYOUT = iS_PAYOUT;
	}
	public String getREPLACE_PAY() {
		return REPLACE_PAY;
	}
	public void setREPLACE_PAY(String rEPLACE_PAY) {
		REPLACE_PAY = rEPLACE_PAY;
	}
	public String getRECV_GOODS_PAY() {
		return RECV_GOODS_PAY;
	}
	public void setRECV_GOODS_PAY(String rECV_GOODS_PAY) {
		RECV_GOODS_PAY = rECV_GOODS_PAY;
	}
	public String getDISCOUNT_PAY() {
		return DISCOUNT_PAY;
	}
	public void setDISCOUNT_PAY(String dISCOUNT_PAY) {
		DISCOUNT_PAY = dISCOUNT_PAY;
	}
	public String getPAY_FEE() {
		return PAY_FEE;
	}
	public void setPAY_FEE(String pAY_FEE) {
		PAY_FEE = pAY_FEE;
	}
	public double getIMPORT_TARIFF() {
		return IMPORT_TARIFF;
	}
	public void setIMPORT_TARIFF(double iMPORT_TARIFF) {
		IMPORT_TARIFF = iMPORT_TARIFF;
	}
	public String getEXCHANGE_FEE() {
		return EXCHANGE_FEE;
	}
	public void setEXCHANGE_FEE(String eXCHANGE_FEE) {
		EXCHANGE_FEE = eXCHANGE_FEE;
	}
	public String getSHIP_FEE() {
		return SHIP_FEE;
	}
	public void setSHIP_FEE(String sHIP_FEE) {
		SHIP_FEE = sHIP_FEE;
	}
	public String getOTHERS_FEE() {
		return OTHERS_FEE;
	}
	public void setOTHERS_FEE(String oTHERS_FEE) {
		OTHERS_FEE = oTHERS_FEE;
	}
	public double getIMPORT_CONSUMPTION() {
		return IMPORT_CONSUMPTION;
	}
	public void setIMPORT_CONSUMPTION(double iMPORT_CONSUMPTION) {
		IMPORT_CONSUMPTION = iMPORT_CONSUMPTION;
	}
	public double getCLEAR_FEE() {
		return CLEAR_FEE;
	}
	public void setCLEAR_FEE(double cLEAR_FEE) {
		CLEAR_FEE = cLEAR_FEE;
	}
	public long getTIME() {
		return TIME;
	}
	public void setTIME(long tIME) {
		TIME = tIME;
	}
	public String getSERVICE_WAY() {
		return SERVICE_WAY;
	}
	public void setSERVICE_WAY(String sERVICE_WAY) {
		SERVICE_WAY = sERVICE_WAY;
	}
	public double getIMPORT_ADDED() {
		return IMPORT_ADDED;
	}
	public void setIMPORT_ADDED(double iMPORT_ADDED) {
		IMPORT_ADDED = iMPORT_ADDED;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public double getSERVICE_FEE() {
		return SERVICE_FEE;
	}
	public void setSERVICE_FEE(double sERVICE_FEE) {
		SERVICE_FEE = sERVICE_FEE;
	}
	public int getCOOPRATION_WAY() {
		return COOPRATION_WAY;
	}
	public void setCOOPRATION_WAY(int cOOPRATION_WAY) {
		COOPRATION_WAY = cOOPRATION_WAY;
	}
	public String getCETIFIRCATE_DESC() {
		return CETIFIRCATE_DESC;
	}
	public void setCETIFIRCATE_DESC(String cETIFIRCATE_DESC) {
		CETIFIRCATE_DESC = cETIFIRCATE_DESC;
	}
	public String getTOTAL_FEE() {
		return TOTAL_FEE;
	}
	public void setTOTAL_FEE(String tOTAL_FEE) {
		TOTAL_FEE = tOTAL_FEE;
	}
	public long getORDER_ID() {
		return ORDER_ID;
	}
	public void setORDER_ID(long oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}
	public String getORDER_SN() {
		return ORDER_SN;
	}
	public void setORDER_SN(String oRDER_SN) {
		ORDER_SN = oRDER_SN;
	}
	public int getSTATE() {
		return STATE;
	}
	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}
	public long getRN() {
		return RN;
	}
	public void setRN(long rN) {
		RN = rN;
	}
	public int getTYPE() {
		return TYPE;
	}
	public void setTYPE(int tYPE) {
		TYPE = tYPE;
	}
	public long getORDER_SUBID() {
		return ORDER_SUBID;
	}
	public void setORDER_SUBID(long oRDER_SUBID) {
		ORDER_SUBID = oRDER_SUBID;
	}
	public String getREASON() {
		return REASON;
	}
	public void setREASON(String rEASON) {
		REASON = rEASON;
	}
	/**
	 * Unlike PayModel.getNAME, this getter does not map null to an empty string, so code
	 * displaying it must handle null.
	 */
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
}
