// Stand-in for ShareSDK's one-key share panel (a sharing service; no network here): show() only
// keeps the content in lastShown.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {
    public static OnekeyShare lastShown;

    public String title, text, imagePath, imageUrl, url, titleUrl;
    public boolean silent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void show(Context context) {
        lastShown = this;
    }
}
