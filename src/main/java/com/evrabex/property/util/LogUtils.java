package com.evrabex.property.util;

import android.util.Log;

/**
 * Log lines under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "property";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
