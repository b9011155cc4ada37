/*
 * Plain holder for a key value, a keyword, remarks and an integer PTYPE, with getters and setters;
 * the strings start null and PTYPE starts at 0.
 */
package com.pririvan.model;

public class Config {
  private String  KEYVALUE;

    private int PTYPE;

    private String KEYWORD;

    private String REMARKS;

    public String getKEYVALUE() {
        return KEYVALUE;
    }

    public void setKEYVALUE(String KEYVALUE) {
        this.KEYVALUE = KEYVALUE;
    }

    public int getPTYPE() {
        return PTYPE;
    }

    public void setPTYPE(int PTYPE) {
        this.PTYPE = PTYPE;
    }

    public String getKEYWORD() {
        return KEYWORD;
    }

    public void setKEYWORD(String KEYWORD) {
        this.KEYWORD = KEYWORD;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String REMARKS) {
        this.REMARKS = REMARKS;
    }
}
