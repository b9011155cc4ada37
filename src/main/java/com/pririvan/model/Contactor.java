/*
 * Holds a conversation partner's details as plain properties with no checks. Only chatType and
 * fromId have getters, so the remaining fields can be set but not read back through this class.
 */
package com.pririvan.model;

/**
 * The conversation partner whose head icon was tapped in the conversation list.
 */
public class Contactor {

    private int chatType;
    private int contactorId;
    private String content;
    private String fromId;
    private String headIcon;
    private String name;
    private long time;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * contactorId has no getter, so a value set here cannot be read through this class.
     */
    public void setContactorId(int contactorId) {
        this.contactorId = contactorId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
