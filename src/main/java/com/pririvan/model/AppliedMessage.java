/*
 * Holds one friend or group application as plain properties, each with a getter and setter that
 * apply no checks. The object only carries data and computes nothing from its fields.
 */
package com.pririvan.model;

/**
 * A friend or group application (table FriendMessage). op: 0 pending, 1 accepted, 2 refused,
 * 3 added; msgType: 0 contact, 1 group.
 */
public class AppliedMessage {

    private int id;
    private String headIcon;
    private String nickName;
    private String fromId;
    private String desc;
    /**
     * time is a long whose unit this class does not fix.
     */
    private long time;
    /**
     * op is stored as given; no setter keeps it within 0 to 3, so an unknown code reaches whoever
     * reads it.
     */
    private int op;
    /**
     * msgType likewise accepts any int; only 0 and 1 carry the meanings listed above.
     */
    private int msgType;
    private String applier;
    private String applierNick;
    /**
     * reason and desc are separate strings; nothing here fills one from the other.
     */
    private String reason;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getApplier() {
        return applier;
    }

    public void setApplier(String applier) {
        this.applier = applier;
    }

    public String getApplierNick() {
        return applierNick;
    }

    public void setApplierNick(String applierNick) {
        this.applierNick = applierNick;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
