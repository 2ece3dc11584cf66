/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.talbeto.ecall.e_call.util;

import android.util.Log;

public class LogPrint {
    private static final String TAG = "E-CALL";

    public static void logPrintScreen(String msg) {
        Log.d(TAG, msg);
    }
}
