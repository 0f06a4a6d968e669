/*
 * Routes the library's debug and error logs to android.util.Log under the caller's tag, where
 * tests read them back by that tag.
 */
package com.ht.adsdk.core.utils;

import android.util.Log;

public class HTLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
