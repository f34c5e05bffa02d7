/*
 * Helpers shared by the ad tests: polling while idling the main looper, inserting ad-source rows
 * into the ORM database, forming placement ids and searching a view tree for text. All are static
 * and use the shared OrmDBHelper instance and the main looper's shadow.
 */
package com.torletor.chat.android.messenger.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.chat.android.messenger.ads.internal.db.GgclBean;
import com.torletor.chat.android.messenger.ads.internal.db.OrmDBHelper;

import java.util.function.BooleanSupplier;

/** Shared steps of the ad tests. */
public class AdTestKit {

    /** Lets background work and the main looper run until the condition holds (at most ~2 s). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of a 10 ms sleep plus one idle; the final check is returned so the
        // caller can assert on it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Adds an ad source row for a slot (partner = network type, style = kind). */
    public static void addSource(int slot, int partner, int style, String tag, int priority) {
        GgclBean bean = new GgclBean(slot, partner, style);
        // The key joins slot and tag; for example, slot 80 with tag "k80" gives "80k80".
        bean.key = slot + tag;
        bean.tag = tag;
        bean.priority = priority;
        OrmDBHelper.getHelper().getGgclDao().insert(bean);
    }

    /** A Facebook placement id of this app. */
    public static String fb(String id) {
        // For example, id "7_3" gives the channel followed by "_7_3".
        return AdsConfig.channel + "_" + id;
    }

    /** True when a text view under root shows the text. */
    public static boolean shows(View root, String text) {
        // Depth-first search that matches on contains, not equals, so "Ad k80" also matches a
        // longer text that includes it.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
