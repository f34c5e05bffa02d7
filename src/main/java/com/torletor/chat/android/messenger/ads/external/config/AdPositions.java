package com.torletor.chat.android.messenger.ads.external.config;

/**
 * Slot groups that need their own layouts.
 */
public class AdPositions {

    /**
     * True for the banner slots shown in adbanner_container (28, 30, 31), which take the layouts
     * without image.
     */
    public static boolean isSpecialPosition(int position) {
        return position == 28 || position == 30 || position == 31;
    }
}
