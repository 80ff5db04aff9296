/*
 * Stand-in for the com.freeds.tool library, which no registry serves: only the members the app
 * calls, over android.util.Log.
 */
package com.freeds.tool;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
