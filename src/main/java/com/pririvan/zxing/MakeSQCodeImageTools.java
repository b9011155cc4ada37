/*
 * Encodes text as a square, black-on-white QR code bitmap using ZXing.
 */
package com.pririvan.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Makes QR code images with ZXing.
 */
public class MakeSQCodeImageTools {

    private static final int SIZE = 400;

    /** The text as a black-on-white QR code of SIZE x SIZE pixels, or null if it cannot be encoded. */
    public static Bitmap makeSQCodeBitmap(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            // The size is read back from the matrix rather than assumed to be SIZE.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major packing puts pixel (x, y) at index y * w + x, which matches the
                    // stride w passed to setPixels below.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            // Encoding failures give null, so callers must check the result before using the
            // bitmap.
            return null;
        }
    }
}
