/*
 * Pairs a post image's URL with its description as plain string properties, with no checks on
 * either.
 */
package com.pririvan.model;

/**
 * An image of a post: its URL and description (JSON keys imgUrl, desc).
 */
public class PostImgs {

    private String imgUrl;
    private String desc;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
