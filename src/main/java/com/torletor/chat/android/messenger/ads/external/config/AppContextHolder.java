package com.torletor.chat.android.messenger.ads.external.config;

import android.content.Context;

/**
 * Holds the application context, set by AdInitializer.
 */
public class AppContextHolder {
    public static Context appContext;
}
