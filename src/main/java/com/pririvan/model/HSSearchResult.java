/*
 * One page of search results. The paging counts and totals arrive as strings. Three JSON strings
 * (dataList, groupData, fc) are each parsed into a typed list as soon as their setter runs. Any
 * parse error is dropped, and that list keeps its earlier value.
 */
package com.pririvan.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class HSSearchResult {
    
    /**
     * Paging values stay text, so callers must parse them before doing arithmetic.
     */
    private String currpage;                //当前页面
    private String dataList;
    private String groupData;
    private String totalrecords;            //总共查找到的行数
    private String totalpages;              //总页数
    private String hsname;                  //查询的HS商品
    private List<HSSearchDataList> dataLists;
    private List<HSSearchGroupData> groupDatas;
    
    /**
     * All three setters work the same way: store the raw text, then parse it; the getters return
     * only the parsed lists.
     */
    public void setDataList(String dataList) {
        this.dataList = dataList;
        try{
            dataLists = JSON.parseArray(dataList, HSSearchDataList.class);
        }catch(Exception e){}
    }
    public void setGroupData(String groupData) {
        this.groupData = groupData;
        try{
            groupDatas = JSON.parseArray(groupData, HSSearchGroupData.class);
        }catch(Exception e){}
    }
    /**
     * Parsed as a list of plain strings.
     */
    public void setFc(String fc) {
        this.fc = fc;
        try{
            fcs = JSON.parseArray(fc, String.class);
        }catch(Exception e){}
    }
    public List<HSSearchDataList> getDataLists() {
        return dataLists;
    }
    public List<HSSearchGroupData> getGroupDatas() {
        return groupDatas;
    }
    public List<String> getFcs() {
        return fcs;
    }
    /**
     * Declared after the methods that use them, which Java allows; both are null until setFc()
     * runs.
     */
    private String fc;                      //错误提示
    private List<String> fcs;
    public String getCurrpage() {
        return currpage;
    }
    public void setCurrpage(String currpage) {
        this.currpage = currpage;
    }
    public String getTotalrecords() {
        return totalrecords;
    }
    public void setTotalrecords(String totalrecords) {
        this.totalrecords = totalrecords;
    }
    public String getTotalpages() {
        return totalpages;
    }
    public void setTotalpages(String totalpages) {
        this.totalpages = totalpages;
    }
    public String getHsname() {
        return hsname;
    }
    public void setHsname(String hsname) {
        this.hsname = hsname;
    }
    
    
    
    
    

}
