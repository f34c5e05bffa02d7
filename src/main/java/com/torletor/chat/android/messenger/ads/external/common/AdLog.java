package com.torletor.chat.android.messenger.ads.external.common;

import android.util.Log;

/**
 * Ad log lines, written to android.util.Log.
 */
public class AdLog {

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarnMessage(String tag, String message) {
        Log.w(tag, message);
    }
}
