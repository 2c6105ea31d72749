/*
 * Writes SDK messages to the Android log under one tag: log at debug level, and logException at
 * error or warning level depending on its flag.
 */
package com.brarotra.sdk.internal.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "BraroTra";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    // A critical exception is logged as an error, any other as a warning.
    public static void logException(String message, boolean critical) {
        if (critical) {
            Log.e(TAG, String.valueOf(message));
        } else {
            Log.w(TAG, String.valueOf(message));
        }
    }
}
