/*
 * Holds one conversation list row as plain properties with getters and setters. msgType selects
 * the kind of row using the codes above, while msgCount and time are kept exactly as the caller
 * sets them.
 */
package com.pririvan.model;

/**
 * One row of the conversation list (table RcConversation). msgType: 1 chat, 2 group,
 * 3 friend notice, 4 group notice, 5 subscribe, 6 order checked, 7 quan.
 */
public class RcConversation {

    private int id;
    private String name;
    private String headIcon;
    private String fromId;
    /**
     * Codes outside 1 to 7 are accepted; no setter checks them.
     */
    private int msgType;
    private String content;
    /**
     * msgCount is whatever the caller stores; this class neither counts nor resets it.
     */
    private int msgCount;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
