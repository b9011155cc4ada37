/*
 * Holds one activity record as plain mutable properties with no logic of its own: each private
 * field is read and written only through its own get/set pair, and no method checks, converts or
 * links values. Unset numeric fields read as 0 and unset text fields as null, so callers must
 * handle null for ADDR, DESCRIPTION, IMG, JOIN_COUNT, NAME and ORDER_SN.
 */
package com.pririvan.model;

public class MActivity {
	


	private String ADDR;
	/**
	 * BEGIN_DATE, END_DATE, JOIN_DATE and TIME are raw long values; the class does no date
	 * conversion and enforces no ordering between BEGIN_DATE and END_DATE.
	 */
	private long BEGIN_DATE;
	private String DESCRIPTION;
	/**
	 * DISCOUNT, PRICE_MUL and PRICE_SINGLE are doubles, so sums of them carry binary
	 * floating-point rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double DISCOUNT;
	private long END_DATE;
	private int FREE_TICKET;
	private int FREE_TICKET_MUL;
	private long ID;
	private String IMG;
	/**
	 * IS_JOINED is an int rather than a boolean, so a flag test compares against a number, and the
	 * class fixes no allowed values.
	 */
	private int IS_JOINED;
	/**
	 * JOIN_COUNT is kept as text while SIGN_COUNT and JOIN_LIMIT are ints, so comparing a join
	 * count with JOIN_LIMIT needs a parse first, and that parse fails on null or non-numeric text.
	 */
	private String JOIN_COUNT;
	private long JOIN_DATE;
	private int JOIN_LIMIT;
	private String NAME;
	private int NUM_OF_MUL;
	/**
	 * ORDER_SN is a String, the same type PayModel.getAmt takes as its order number argument.
	 */
	private String ORDER_SN;
	private double PRICE_MUL;
	private double PRICE_SINGLE;
	private int RECOMMAND;
	private int SIGN_COUNT;
	private int STATE;
	private int STATUS;
	private int TICKET;
	private int TICKET_MUL;
	private long TIME;

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String iMG) {
		IMG = iMG;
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

	public String getJOIN_COUNT() {
		return JOIN_COUNT;
	}

	public void setJOIN_COUNT(String jOIN_COUNT) {
		JOIN_COUNT = jOIN_COUNT;
	}

	public int getFREE_TICKET() {
		return FREE_TICKET;
	}

	public void setFREE_TICKET(int fREE_TICKET) {
		FREE_TICKET = fREE_TICKET;
	}

	public long getJOIN_DATE() {
		return JOIN_DATE;
	}

	public void setJOIN_DATE(long jOIN_DATE) {
		JOIN_DATE = jOIN_DATE;
	}

	public int getJOIN_LIMIT() {
		return JOIN_LIMIT;
	}

	public void setJOIN_LIMIT(int jOIN_LIMIT) {
		JOIN_LIMIT = jOIN_LIMIT;
	}

	public int getFREE_TICKET_MUL() {
		return FREE_TICKET_MUL;
	}

	public void setFREE_TICKET_MUL(int fREE_TICKET_MUL) {
		FREE_TICKET_MUL = fREE_TICKET_MUL;
	}

	public long getEND_DATE() {
		return END_DATE;
	}

	public void setEND_DATE(long eND_DATE) {
		END_DATE = eND_DATE;
	}

	public int getIS_JOINED() {
		return IS_JOINED;
	}

	public void setIS_JOINED(int iS_JOINED) {
		IS_JOINED = iS_JOINED;
	}

	public long getTIME() {
		return TIME;
	}

	public void setTIME(long tIME) {
		TIME = tIME;
	}

	public double getPRICE_SINGLE() {
		return PRICE_SINGLE;
	}

	public void setPRICE_SINGLE(double pRICE_SINGLE) {
		PRICE_SINGLE = pRICE_SINGLE;
	}

	public int getNUM_OF_MUL() {
		return NUM_OF_MUL;
	}

	public void setNUM_OF_MUL(int nUM_OF_MUL) {
		NUM_OF_MUL = nUM_OF_MUL;
	}

	public String getADDR() {
		return ADDR;
	}

	public void setADDR(String aDDR) {
		ADDR = aDDR;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public double getDISCOUNT() {
		return DISCOUNT;
	}

	public void setDISCOUNT(double dISCOUNT) {
		DISCOUNT = dISCOUNT;
	}

	public int getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}

	public int getSIGN_COUNT() {
		return SIGN_COUNT;
	}

	public void setSIGN_COUNT(int sIGN_COUNT) {
		SIGN_COUNT = sIGN_COUNT;
	}

	public long getBEGIN_DATE() {
		return BEGIN_DATE;
	}

	public void setBEGIN_DATE(long bEGIN_DATE) {
		BEGIN_DATE = bEGIN_DATE;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public int getRECOMMAND() {
		return RECOMMAND;
	}

	public void setRECOMMAND(int rECOMMAND) {
		RECOMMAND = rECOMMAND;
	}

	public int getTICKET() {
		return TICKET;
	}

	public void setTICKET(int tICKET) {
		TICKET = tICKET;
	}

	public int getTICKET_MUL() {
		return TICKET_MUL;
	}

	public void setTICKET_MUL(int tICKET_MUL) {
		TICKET_MUL = tICKET_MUL;
	}

	public double getPRICE_MUL() {
		return PRICE_MUL;
	}

	public void setPRICE_MUL(double pRICE_MUL) {
		PRICE_MUL = pRICE_MUL;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

}
