// Stand-in for Google Analytics' Tracker: logs each setting and hit and keeps nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.i(GoogleAnalytics.TAG, "enableAdvertisingIdCollection " + enabled);
    }

    public void enableAutoActivityTracking(boolean enabled) {
        Log.i(GoogleAnalytics.TAG, "enableAutoActivityTracking " + enabled);
    }

    public void enableExceptionReporting(boolean enabled) {
        Log.i(GoogleAnalytics.TAG, "enableExceptionReporting " + enabled);
    }

    public void setScreenName(String screenName) {
        // The name is not kept, so later hits do not carry it, unlike the real tracker.
        Log.i(GoogleAnalytics.TAG, "setScreenName " + screenName);
    }

    public void send(Map<String, String> hit) {
        Log.i(GoogleAnalytics.TAG, "send " + hit);
    }
}
