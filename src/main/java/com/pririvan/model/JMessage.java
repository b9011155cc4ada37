/*
 * Holds one stored push notice as plain properties, each with a getter and setter and no checks.
 * The ids and codes are ints, while time and order_sn are longs.
 */
package com.pririvan.model;

/**
 * A pushed notice (table JMessage).
 */
public class JMessage {

    private int id;
    private int msgid;
    private String title;
    private String content;
    private long time;
    private int op;
    /**
     * order_sn is a long, so an order number with leading zeros or letters cannot be held here.
     */
    private long order_sn;
    private int checkedType;
    private String reason;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgid() {
        return msgid;
    }

    public void setMsgid(int msgid) {
        this.msgid = msgid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public long getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(long order_sn) {
        this.order_sn = order_sn;
    }

    public int getCheckedType() {
        return checkedType;
    }

    public void setCheckedType(int checkedType) {
        this.checkedType = checkedType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
