/*
 * Holds a long and an int, each read and written through its own getter and setter with no checks.
 */
package com.pririvan.model;

public class Reader {

    private long END_TIME;
    private int SERVICE_TYPE;

    public long getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(long END_TIME) {
        this.END_TIME = END_TIME;
    }

    public int getSERVICE_TYPE() {
        return SERVICE_TYPE;
    }

    public void setSERVICE_TYPE(int SERVICE_TYPE) {
        this.SERVICE_TYPE = SERVICE_TYPE;
    }
}
