/*
 * Holds one comment record: its author's account, header, position and nickname, its target and
 * parent ids, and a JSON string of replies. Replies are not stored as objects. setSub_comment
 * keeps the raw text, and getSubCommentList parses it with fastjson on every call.
 */
package com.pririvan.model;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class Comment extends BaseModel {
    private long ID;
    private String HS_MEMBER_ID;
    private long TARGET_ID;// 0或货源ID
    private String CONTENT;// 内容
    private long TIME;// 时间
    private int TYPE;//评论类型 0对回复 1对货源
    private long RN;

    private String M_ACCOUNT;
    private String M_HEADER;
    private String M_POSITION;
    private String M_NICKNAME;

    private long PARENT_ID;


    private String TARGET_MEMBER_NAME;
    private String TARGET_MEMBER_ID;

    /**
     * Overwritten from sub_comment by every getSubCommentList() call; there is no setter for it.
     */
    private List<SubComment> subCommentList;
    private String sub_comment;

    public void setSub_comment(String sub_comment) {
        this.sub_comment = sub_comment;
    }

    public List<SubComment> getSubCommentList() {
        // Parses afresh each time, so changes made to a returned list are lost on the next call.
        // There is no exception handling here, so a parse failure reaches the caller.
        subCommentList = JSON.parseArray(sub_comment,SubComment.class);
        return subCommentList;
    }

    public String getM_HEADER() {
        return M_HEADER;
    }
    public void setM_HEADER(String m_HEADER) {
        M_HEADER = m_HEADER;
    }
    public String getM_POSITION() {
        return M_POSITION;
    }
    public void setM_POSITION(String m_POSITION) {
        M_POSITION = m_POSITION;
    }
    public long getTARGET_ID() {
        return TARGET_ID;
    }
    public void setTARGET_ID(long tARGET_ID) {
        TARGET_ID = tARGET_ID;
    }
    public String getTARGET_MEMBER_NAME() {
        return TARGET_MEMBER_NAME;
    }
    public void setTARGET_MEMBER_NAME(String tARGET_MEMBER_NAME) {
        TARGET_MEMBER_NAME = tARGET_MEMBER_NAME;
    }
    public String getTARGET_MEMBER_ID() {
        return TARGET_MEMBER_ID;
    }
    public void setTARGET_MEMBER_ID(String tARGET_MEMBER_ID) {
        TARGET_MEMBER_ID = tARGET_MEMBER_ID;
    }
    /**
     * Falls back to M_ACCOUNT only when the nickname is null, so an empty nickname is returned as
     * it is; returns null when both are null.
     */
    public String getM_NICKNAME() {
        if (M_NICKNAME == null) {
            if (M_ACCOUNT != null) {
                return M_ACCOUNT;
            } else {
                return M_NICKNAME;
            }
        }
        return M_NICKNAME;
    }
    public void setM_NICKNAME(String m_NICKNAME) {
        M_NICKNAME = m_NICKNAME;
    }
    public long getTIME() {
        return TIME;
    }
    public void setTIME(long tIME) {
        TIME = tIME;
    }
    public String getHS_MEMBER_ID() {
        return HS_MEMBER_ID;
    }
    public void setHS_MEMBER_ID(String hS_MEMBER_ID) {
        HS_MEMBER_ID = hS_MEMBER_ID;
    }
    public long getID() {
        return ID;
    }
    public void setID(long iD) {
        ID = iD;
    }
    public String getCONTENT() {
        return CONTENT;
    }
    public void setCONTENT(String cONTENT) {
        CONTENT = cONTENT;
    }
    public long getRN() {
        return RN;
    }
    public void setRN(long rN) {
        RN = rN;
    }
    public int getTYPE() {
        return TYPE;
    }
    public void setTYPE(int tYPE) {
        TYPE = tYPE;
    }
    public long getPARENT_ID() {
        return PARENT_ID;
    }
    public void setPARENT_ID(long pARENT_ID) {
        PARENT_ID = pARENT_ID;
    }
    public String getM_ACCOUNT() {
        return M_ACCOUNT;
    }

    public void setM_ACCOUNT(String m_ACCOUNT) {
        M_ACCOUNT = m_ACCOUNT;
    }


}
