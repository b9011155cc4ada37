/*
 * Describes one goods line with its serial, name, count, unit price and total, all kept as strings
 * so the values pass through without being parsed.
 */
package com.pririvan.model;

/**
 * One goods row of an import order, sent as JSON.
 */
public class ImportGoods {

    private String goods_sn;
    private String goods_name;
    private String goods_num;
    private String goods_price;
    /**
     * goods_total is set on its own; nothing in this class derives it from goods_num and
     * goods_price.
     */
    private String goods_total;

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }
}
