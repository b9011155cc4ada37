/*
 * Logs info lines under one tag; String.valueOf turns a null message into "null".
 */
package com.pririvan.tools;

import android.util.Log;

public class L {
    private static final String TAG = "pririvan";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
