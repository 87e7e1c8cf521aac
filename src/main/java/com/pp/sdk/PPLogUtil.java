/*
 * Writes to the Android log under one tag while isdebug holds, which starts true and nothing here
 * clears; i joins its parts with no separator.
 */
package com.pp.sdk;

import android.util.Log;

public class PPLogUtil {
    private static final String TAG = "PPLogUtil";
    private static boolean isdebug = true;

    public static boolean isIsdebug() {
        return isdebug;
    }

    public static void i(String... msgs) {
        if (isdebug)
            Log.i(TAG, String.join("", msgs));
    }

    public static void e(String msg) {
        if (isdebug)
            Log.e(TAG, msg);
    }
}
