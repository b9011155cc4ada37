/*
 * Callback that receives an ImageView, a Bitmap and the image URL string together.
 */
package com.pririvan.interfaces;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack{
    void resultImgCall(ImageView imageView,Bitmap bmp, String imageUrl);
}
