// Stand-in for the unavailable com.vondear.rxtools library, written for this project.
package com.vondear.rxtools;

import android.util.Log;

/**
 * Error-level logging under the tag "RxLogTool".
 */
public class RxLogTool {

    private static final String TAG = "RxLogTool";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
