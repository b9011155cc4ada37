/*
 * Small UI helpers used across screens, with no shared state; only the email pattern is kept as a
 * compiled constant. They cover remote image loading, either through the app's loader or as a
 * blocking download. They also limit and validate text fields, hide the soft keyboard, rotate
 * decoded photos by their EXIF tag, and format numbers to fixed precision.
 */
package com.pririvan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.pririvan.app.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class UIutils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Loads a remote image into the view through the app's bitmap loader.
     */
    public static void setIcon(ImageView iv, String url) {
        MyApp.getCCBmp().display(iv, url);
    }

    /**
     * Downloads and decodes an image; blocking, so call it off the UI thread. Null on failure.
     */
    public static Bitmap setImage(String url) {
        HttpURLConnection conn = null;
        try {
            // The connect and read waits may each take up to 20 seconds, so a stalled call can
            // block the caller for about 40.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            InputStream in = conn.getInputStream();
            // Gives null when the bytes are not a decodable image, the same result as a network
            // error.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                // Runs on both the success and the failure path.
                conn.disconnect();
            }
        }
    }

    public static boolean judgeEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Phone fields: digits only, at most 11.
     */
    public static void LimitPhoneNum(EditText et) {
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        LimitWordNum(et, 11);
    }

    public static void LimitWordNum(EditText et, int max) {
        // Replaces any input filters already on the field rather than adding to them.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public static void dismissKeyBoard(Activity act) {
        View focus = act.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the file it was read from.
     */
    public static Bitmap getPicRotated(Bitmap bitmap, String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
        }
        // An unreadable EXIF block leaves degree at 0, and so do flipped and transposed
        // orientations, so such bitmaps come back unchanged.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps the sides, e.g. 4000x3000 becomes 3000x4000. The last
        // argument asks for filtered sampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Money: two decimals, e.g. 12.5 → "12.50". */
    public static String formatDouble2(double value) {
        return format("0.00", value);
    }

    /** Up to four decimals, trailing zeros dropped, e.g. 2.5 → "2.5". */
    public static String formatDouble4(double value) {
        return format("0.####", value);
    }

    private static String format(String pattern, double value) {
        DecimalFormat df = new DecimalFormat(pattern);
        // DecimalFormat rounds half-even by default; half-up makes 0.125 give 0.13 instead of
        // 0.12. Separators follow the default locale.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }
}
