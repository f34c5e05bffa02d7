package com.torletor.chat.android.messenger.ads.external.common;

/**
 * String and ad id checks.
 */
public class AdBlockChecker {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the ad id is unusable (empty). AdRequest2.hasUsableAdId negates this, and AdManager
     * skips a source without a usable id.
     */
    public static boolean isUnusable(String adId) {
        return isEmpty(adId);
    }
}
