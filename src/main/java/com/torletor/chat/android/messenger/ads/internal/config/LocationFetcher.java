/*
 * Fetches location text from AdsConfig.locationUrl on a new background thread for each call. It
 * stores the text as the "location_info" preference under "config", through a lazily created
 * singleton.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.external.feature.FeatureSwitch;
import com.torletor.chat.android.messenger.ads.internal.request.HttpFetcher;

public class LocationFetcher {

    private Context appContext;
    private static LocationFetcher instance= null;

    /**
     * Only the first caller's context is kept, and later arguments are ignored. The constructor
     * stores the application context, so the singleton does not hold on to a shorter-lived one.
     */
    public static synchronized LocationFetcher getInstance(Context context) {
        if(instance == null) {
            instance = new LocationFetcher(context);
        }

        return instance;
    }

    private LocationFetcher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns at once when FeatureSwitch is off. Each call starts a new thread with no check for
     * one already running. Only a non-empty body replaces the stored value. Any failure is
     * swallowed, and the previous value stays.
     */
    public void fetchLocationInfo() {
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        Thread fetchThread = new Thread() {
            @Override
            public void run() {
                try {
                    HttpFetcher fetcher = new HttpFetcher(appContext, AdsConfig.locationUrl,null);
                    String locationInfo = fetcher.fetchBody();
                    if (locationInfo != null && locationInfo.length() > 0) {
                        AppUtils.setPreference(appContext, "config", "location_info", locationInfo);
                    }
                } catch(Exception e) {
                }
            }
        };
        fetchThread.start();
    }
}
