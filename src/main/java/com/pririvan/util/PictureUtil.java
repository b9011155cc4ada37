/*
 * Decodes an image file using less memory. A bounds-only pass reads the image's size,
 * calculateInSampleSize picks a power-of-two divisor, and a second pass decodes the image at that
 * scale.
 */
package com.pririvan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class PictureUtil {

    /**
     * Decodes a local image scaled down to about the requested size.
     */
    public static Bitmap getBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Largest power of two that keeps both sides at least the requested size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Example: a 4000x3000 image with 1000x750 requested gives halves of 2000x1500. The checks
        // pass at 1 and 2 and fail at 4 (375 < 750), so the result is 4 and the decoded image is
        // 1000x750. A requested size of zero or less keeps the result at 1.
        while (reqWidth > 0 && reqHeight > 0
                && halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
