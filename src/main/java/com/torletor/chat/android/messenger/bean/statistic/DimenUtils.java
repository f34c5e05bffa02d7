package com.torletor.chat.android.messenger.bean.statistic;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp and sp to pixels, for the chart's sizes.
 */
public class DimenUtils {

    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float spToPx(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
