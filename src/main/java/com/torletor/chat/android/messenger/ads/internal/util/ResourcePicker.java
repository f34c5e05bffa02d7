package com.torletor.chat.android.messenger.ads.internal.util;

import android.content.Context;

import com.torletor.chat.android.messenger.R;

import java.util.Random;

/**
 * Random picks for the wifi page.
 */
public class ResourcePicker {
    private static final int[] BACKGROUNDS = {
            R.drawable.wifi_bg_1, R.drawable.wifi_bg_2, R.drawable.wifi_bg_3};
    private static final Random random = new Random();

    public static int randomBackgroundRes() {
        return BACKGROUNDS[random.nextInt(BACKGROUNDS.length)];
    }

    public static String randomWifiText(Context context) {
        String[] texts = context.getResources().getStringArray(R.array.wifi_texts);
        return texts[random.nextInt(texts.length)];
    }
}
