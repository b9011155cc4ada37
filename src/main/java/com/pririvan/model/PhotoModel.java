/*
 * Pairs each photo's full-size address with a smaller display address, and builds lists of such
 * pairs from plain address lists.
 */
package com.pririvan.model;

import com.pririvan.util.OssFileUrlParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoModel implements Serializable {
    /**
     * photoId stays 0 unless set, and getPicModels never sets it.
     */
    private long photoId;
    private String imgurl;//原图地址
    private String smallimgurl;//小图地址，用于展示

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    /**
     * 获取小图地址
     */
    public String getSmallimgurl() {
        return smallimgurl;
    }

    /**
     * 设置小图地址
     */
    public void setSmallimgurl(String smallimgurl) {
        this.smallimgurl = smallimgurl;
    }

    /**
     * 根据原图地址生成列表，小图地址按指定宽高由OSS地址转换得到
     */
    public static List<PhotoModel> getPicModels(List<String> imgs, int targetWidth, int targetHeight) {
        List<PhotoModel> photoModels = new ArrayList<>();
        // Builds one model per input string, in input order; an empty list gives an empty result
        // and a null list throws before any work.
        for (int index = 0; index < imgs.size(); index++) {
            String bigimg = imgs.get(index);
            // The small address comes from OssFileUrlParser using the requested width and height,
            // while the original string is stored as imgurl as given.
            String smallimg = OssFileUrlParser.parseOssFileUrl(bigimg, targetWidth, targetHeight);
            PhotoModel photoModel = new PhotoModel();
            photoModel.setImgurl(bigimg);
            photoModel.setSmallimgurl(smallimg);
            photoModels.add(photoModel);
        }
        return photoModels;
    }
}
