/*
 * Search result row with product names and codes plus a list of related entries. setRelate keeps
 * the raw JSON text and parses it into HSSearchRelate objects at once, dropping any parse error.
 */
package com.pririvan.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class HSSearchDataList {
    
    private String P_NAME;              //商品名称
    private String HS_NAME;
    private String P_QUERYCOUNT;
    private String PM_CODE;             //海关编号P
    private String P_CODE;              //海关编号H
    private String HS_PRODUCT_ID;       //ID
    private String P_PARENT_ID;         //父类大编号
    private String PM_NAME;
    private String relate;
    /**
     * Filled only by setRelate(); null until that runs.
     */
    private List<HSSearchRelate> relates;
    public void setRelate(String relate) {
        this.relate = relate;
        // On a parse error the exception is dropped and relates keeps its earlier value, which is
        // null on a fresh object, while relate still takes the new text.
        try{
            relates = JSON.parseArray(relate, HSSearchRelate.class);
        }catch(Exception e){}
    }
    
    public List<HSSearchRelate> getRelates() {
        return relates;
    }
    public String getP_NAME() {
        return P_NAME;
    }
    public void setP_NAME(String p_NAME) {
        P_NAME = p_NAME;
    }
    public String getP_PARENT_ID() {
        return P_PARENT_ID;
    }
    public void setP_PARENT_ID(String p_PARENT_ID) {
        P_PARENT_ID = p_PARENT_ID;
    }
    public String getHS_NAME() {
        return HS_NAME;
    }
    public void setHS_NAME(String HS_NAME) {
        this.HS_NAME = HS_NAME;
    }
    public String getHS_PRODUCT_ID() {
        return HS_PRODUCT_ID;
    }
    public void setHS_PRODUCT_ID(String HS_PRODUCT_ID) {
        this.HS_PRODUCT_ID = HS_PRODUCT_ID;
    }
    public String getP_QUERYCOUNT() {
        return P_QUERYCOUNT;
    }
    public void setP_QUERYCOUNT(String p_QUERYCOUNT) {
        P_QUERYCOUNT = p_QUERYCOUNT;
    }
    public String getPM_CODE() {
        return PM_CODE;
    }
    public void setPM_CODE(String PM_CODE) {
        this.PM_CODE = PM_CODE;
    }
    public String getP_CODE() {
        return P_CODE;
    }
    public void setP_CODE(String p_CODE) {
        P_CODE = p_CODE;
    }
    public String getPM_NAME() {
        return PM_NAME;
    }
    public void setPM_NAME(String PM_NAME) {
        this.PM_NAME = PM_NAME;
    }
    
    

}
