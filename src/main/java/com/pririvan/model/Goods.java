/*
 * Goods record built on BaseModel, with plain getters and setters. No setter checks or converts
 * anything. Flags such as IS_CUSTOM, IS_DEL and RECOMMAND are raw ints, prices are doubles, and
 * MOQ is text.
 */
package com.pririvan.model;

public class Goods extends BaseModel{
    private long ID;
    private String NAME;
    private String SPEC;// 商品规格
    private String BRAND;// 商品品牌
    private String COLOR;// 商品颜色
    private String OWNER;// 会员的主产品或服务
    private String GOODS_SN;// 商品编号
    private String GOODS_FROM;// 从店铺或活动复制
    private int IS_CUSTOM;// 是否自定义
    private int IS_DEL;// 是否删除
    /**
     * Prices are binary doubles, so amounts such as 0.1 are not exact; round before showing or
     * comparing them.
     */
    private double PRICE;
    private double SHOP_PRICE;
    /**
     * A raw long; this class fixes no unit or epoch for it.
     */
    private long TIME;
    private String BG_IMGS;// 详情页ID
    private int RECOMMAND;
    private int TYPE;
    private String MATERIAL;
    private long RN;

    /**
     * Kept as text, so any numeric use has to parse it first.
     */
    private String MOQ;

    public double getPRICE() {
        return PRICE;
    }
    public void setPRICE(double pRICE) {
        PRICE = pRICE;
    }
    public double getSHOP_PRICE() {
        return SHOP_PRICE;
    }
    public void setSHOP_PRICE(double sHOP_PRICE) {
        SHOP_PRICE = sHOP_PRICE;
    }
    public long getTIME() {
        return TIME;
    }
    public void setTIME(long tIME) {
        TIME = tIME;
    }
    public void setBG_IMGS(String BG_IMGS) {
        this.BG_IMGS = BG_IMGS;
    }
    public String getBG_IMGS() {
        return BG_IMGS;
    }
    public String getGOODS_FROM() {
        return GOODS_FROM;
    }
    public void setGOODS_FROM(String GOODS_FROM) {
        this.GOODS_FROM = GOODS_FROM;
    }
    public String getMOQ() {
        return MOQ;
    }
    public void setMOQ(String MOQ) {
        this.MOQ = MOQ;
    }
    public String getNAME() {
        return NAME;
    }
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
    public String getBRAND() {
        return BRAND;
    }
    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }
    public String getOWNER() {
        return OWNER;
    }
    public void setOWNER(String OWNER) {
        this.OWNER = OWNER;
    }
    public String getCOLOR() {
        return COLOR;
    }
    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }
    public String getGOODS_SN() {
        return GOODS_SN;
    }
    public void setGOODS_SN(String GOODS_SN) {
        this.GOODS_SN = GOODS_SN;
    }
    public int getIS_CUSTOM() {
        return IS_CUSTOM;
    }
    public void setIS_CUSTOM(int IS_CUSTOM) {
        this.IS_CUSTOM = IS_CUSTOM;
    }
    public int getIS_DEL() {
        return IS_DEL;
    }
    public void setIS_DEL(int IS_DEL) {
        this.IS_DEL = IS_DEL;
    }
    public int getRECOMMAND() {
        return RECOMMAND;
    }
    public void setRECOMMAND(int RECOMMAND) {
        this.RECOMMAND = RECOMMAND;
    }
    public long getID() {
        return ID;
    }
    public void setID(long ID) {
        this.ID = ID;
    }
    public String getSPEC() {
        return SPEC;
    }
    public void setSPEC(String sPEC) {
        this.SPEC = sPEC;
    }
    public int getTYPE() {
        return TYPE;
    }
    public void setTYPE(int tYPE) {
        this.TYPE = tYPE;
    }
    public String getMATERIAL() {
        return MATERIAL;
    }
    public void setMATERIAL(String mATERIAL) {
        this.MATERIAL = mATERIAL;
    }
    public long getRN() {
        return RN;
    }
    public void setRN(long rN) {
        this.RN = rN;
    }

}
