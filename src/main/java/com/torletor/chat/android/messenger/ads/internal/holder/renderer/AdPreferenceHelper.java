/*
 * Gates ad work on a 30-minute window kept in private SharedPreferences: recordTime stores the
 * current time, and isTimeExpired reports whether more than 30 minutes have passed since then,
 * resetting the stored time to 0 when they have.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.renderer;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPreferenceHelper {
    private static final String RECORD_TIME_KEY = "fb_1002_hp_tm";

    /**
     * 距上次记录时间超过30分钟时返回true，并将记录的时间清零
     */
    public synchronized static boolean isTimeExpired(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE);
        // With nothing recorded the default of -1 makes the first call return true; after a reset
        // to 0, every call returns true until recordTime runs again.
        long lastTime = preferences.getLong(RECORD_TIME_KEY, -1);
        if (System.currentTimeMillis() - lastTime > 30 * 60 * 1000) {
            preferences.edit().putLong(RECORD_TIME_KEY, 0).commit();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 记录时间
     */
    public synchronized static void recordTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("fb_graes23mn", Context.MODE_PRIVATE);
        preferences.edit().putLong(RECORD_TIME_KEY, System.currentTimeMillis()).commit();
    }
}
