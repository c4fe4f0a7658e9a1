/*
 * Passes errors straight to Android's Log.e and keeps the throwable's stack trace.
 */
package com.tools.log;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
