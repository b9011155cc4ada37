/*
 * Plain holder for a banner advertisement's ID and image value, read and written through getters
 * and setters.
 */
package com.pririvan.model;

/**
 * A forum banner advertisement.
 */
public class Advertisement {

    private long ID;
    private String IMG;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }
}
