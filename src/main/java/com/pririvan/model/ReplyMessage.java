/*
 * Holds six values behind getter and setter pairs that store and return them unchanged, with no
 * validation.
 */
package com.pririvan.model;

public class ReplyMessage {

    private int C_TYPE;

    private String C_DATE;
    private String C_CONTENT;
    private String HS_MEMBER_ID;
    /**
     * ID and C_DATE are Strings here, while Post and SubComment keep ID and TIME as long, so
     * comparing values across these models needs a conversion.
     */
    private String ID;
    private long RN;

    public int getC_TYPE() {
        return C_TYPE;
    }

    public void setC_TYPE(int c_TYPE) {
        C_TYPE = c_TYPE;
    }

    public String getC_DATE() {
        return C_DATE;
    }

    public void setC_DATE(String c_DATE) {
        C_DATE = c_DATE;
    }

    public String getC_CONTENT() {
        return C_CONTENT;
    }

    public void setC_CONTENT(String c_CONTENT) {
        C_CONTENT = c_CONTENT;
    }

    public String getHS_MEMBER_ID() {
        return HS_MEMBER_ID;
    }

    public void setHS_MEMBER_ID(String HS_MEMBER_ID) {
        this.HS_MEMBER_ID = HS_MEMBER_ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public long getRN() {
        return RN;
    }

    public void setRN(long RN) {
        this.RN = RN;
    }
}
