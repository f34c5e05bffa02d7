package com.torletor.chat.android.messenger.ads.internal.repository;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Size conversions and a full-screen popup for ad layouts.
 */
public class AdLayoutUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A popup holding view, filling the screen both ways. It is not shown here.
     */
    public static PopupWindow createPopupWindow(View view, Context context) {
        return new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
