/*
 * Group record with plain getters and setters; unlike Comment and Goods, it does not extend
 * BaseModel. Every value is stored as given. MEMBER_COUNT is never recomputed, IS_JOINED and
 * STATUS are raw ints, and the owner fields are strings while ADMIN_ID is a long.
 */
package com.pririvan.model;

public class Group {
    private long ID;
    private String BG_IMG;
    private String SHOW_HEAD;
    private String NAME;
    private String HX_ID;
    private String GROUP_DESC;
    private long TIME;
    private int STATUS;
    /**
     * Stored count only; nothing here keeps it in step with a membership list.
     */
    private int MEMBER_COUNT;
    private long ADMIN_ID;
    /**
     * Int flag, 0 until set.
     */
    private int IS_JOINED;
    private long RN;
    private long ORACLETIME;
    /**
     * Owner fields are strings and separate from the numeric ADMIN_ID; nothing in this class links
     * the two.
     */
    private String OWNER_ID;
    private String OWNER_NAME;
    private String OWNER_HEADER;

    public String getOWNER_ID() {
        return OWNER_ID;
    }

    public void setOWNER_ID(String OWNER_ID) {
        this.OWNER_ID = OWNER_ID;
    }

    public String getOWNER_NAME() {
        return OWNER_NAME;
    }

    public void setOWNER_NAME(String OWNER_NAME) {
        this.OWNER_NAME = OWNER_NAME;
    }

    public String getOWNER_HEADER() {
        return OWNER_HEADER;
    }

    public void setOWNER_HEADER(String OWNER_HEADER) {
        this.OWNER_HEADER = OWNER_HEADER;
    }

    public long getRN() {
        return RN;
    }
    public void setRN(long rN) {
        RN = rN;
    }
    public int getSTATUS() {
        return STATUS;
    }
    public void setSTATUS(int sTATUS) {
        STATUS = sTATUS;
    }

    public String getGROUP_DESC() {
        return GROUP_DESC;
    }
    public void setGROUP_DESC(String gROUP_DESC) {
        GROUP_DESC = gROUP_DESC;
    }
    public int getIS_JOINED() {
        return IS_JOINED;
    }
    public void setIS_JOINED(int iS_JOINED) {
        IS_JOINED = iS_JOINED;
    }
    public long getADMIN_ID() {
        return ADMIN_ID;
    }
    public void setADMIN_ID(long aDMIN_ID) {
        ADMIN_ID = aDMIN_ID;
    }

    public long getTIME() {
        return TIME;
    }
    public void setTIME(long tIME) {
        TIME = tIME;
    }
    public int getMEMBER_COUNT() {
        return MEMBER_COUNT;
    }
    public void setMEMBER_COUNT(int mEMBER_COUNT) {
        MEMBER_COUNT = mEMBER_COUNT;
    }
    public String getHX_ID() {
        return HX_ID;
    }
    public void setHX_ID(String hX_ID) {
        HX_ID = hX_ID;
    }
    public long getID() {
        return ID;
    }
    public void setID(long iD) {
        ID = iD;
    }
    public long getORACLETIME() {
        return ORACLETIME;
    }
    public void setORACLETIME(long oRACLETIME) {
        ORACLETIME = oRACLETIME;
    }
    public String getBG_IMG() {
        return BG_IMG;
    }
    public void setBG_IMG(String bG_IMG) {
        BG_IMG = bG_IMG;
    }
    public String getNAME() {
        return NAME;
    }
    public void setNAME(String nAME) {
        NAME = nAME;
    }
    public String getSHOW_HEAD() {
        return SHOW_HEAD;
    }
    public void setSHOW_HEAD(String sHOW_HEAD) {
        SHOW_HEAD = sHOW_HEAD;
    }


}
