package com.brarilix.user.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the app.
 */
public class ApporioLog {

    public static void logD(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logE(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logI(String tag, String message) {
        Log.i(tag, message);
    }
}
