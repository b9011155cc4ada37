/*
 * Thin static checks: the device's SDK level and whether external storage is mounted.
 */
package com.pririvan.tools;

import android.os.Build;
import android.os.Environment;

public class BaseTools {

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
