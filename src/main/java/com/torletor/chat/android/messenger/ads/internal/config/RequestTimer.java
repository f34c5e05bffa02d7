/*
 * Gives the current hour of day from AppUtils.getHourOfDay through a lazily created, synchronized
 * singleton.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.external.config.AppUtils;

/**
 * Singleton that reports the current time slot.
 */
public class RequestTimer {
    private static RequestTimer instance = null;
    private Context appContext;

    private int counter = 0;


    private RequestTimer(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept, stored as its application context; later arguments
     * are ignored.
     */
    public static synchronized RequestTimer getInstance(Context context) {
        if (instance == null) {
            instance = new RequestTimer(context);
        }
        return instance;
    }

    public int currentTimeSlot() {
        return AppUtils.getHourOfDay(System.currentTimeMillis());

    }

}
