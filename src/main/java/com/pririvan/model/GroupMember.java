/*
 * Pairs a member's user_id and m_account as plain string properties, each with a getter and setter
 * and no checks.
 */
package com.pririvan.model;

/**
 * A group member sent as JSON when removing members.
 */
public class GroupMember {

    private String user_id;
    private String m_account;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getM_account() {
        return m_account;
    }

    public void setM_account(String m_account) {
        this.m_account = m_account;
    }
}
