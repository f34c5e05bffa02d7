package com.torletor.chat.android.messenger.ads.external.feature;

import android.provider.Settings;

import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;

import java.util.Locale;

/**
 * Switches and device facts for the network fetches.
 */
public class FeatureSwitch {

    /** Network fetches run while the device is online. */
    public static boolean isEnabled() {
        return AppUtils.isNetworkAvailable(AppContextHolder.appContext);
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(AppContextHolder.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDefaultCountry() {
        return Locale.getDefault().getCountry();
    }
}
