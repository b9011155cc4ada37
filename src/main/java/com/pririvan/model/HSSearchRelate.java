/*
 * Related entry inside a search result row, holding just a product name and code with getters and
 * setters.
 */
package com.pririvan.model;

public class HSSearchRelate {
    
    private String P_NAME;              //商品名称
    private String P_CODE;              //海关编号H
    
    public String getP_NAME() {
        return P_NAME;
    }
    public void setP_NAME(String p_NAME) {
        P_NAME = p_NAME;
    }
    public String getP_CODE() {
        return P_CODE;
    }
    public void setP_CODE(String p_CODE) {
        P_CODE = p_CODE;
    }
    
    

}
