/*
 * Checks that AppCleanActivity shows a cached slot-1 ad and, when none is left, finishes during
 * setup. The first activity uses up the one ad loaded, so the second, built right after with no
 * reload, finds the slot empty.
 */
package com.torletor.chat.android.messenger.ads.internal.apkclean;

import static com.torletor.chat.android.messenger.ads.AdTestKit.fb;
import static com.torletor.chat.android.messenger.ads.AdTestKit.shows;
import static com.torletor.chat.android.messenger.ads.AdTestKit.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppCleanActivityTest {

    /** A ready slot-1 ad is shown; once it is used up the next screen closes at once. */
    @Test
    public void showsSlotOneOrCloses() throws Exception {
        AdCacheService.loadAd(1);
        assertTrue(waitFor(() -> AdCacheService.getAdLoader().getBestAd(1) != null));

        Activity shown = Robolectric.buildActivity(AppCleanActivity.class).setup().get();
        assertFalse(shown.isFinishing());
        // The ad is found by its title, "Ad " plus the slot-1 placement id, inside ad_container.
        assertTrue(shows(shown.findViewById(R.id.ad_container), "Ad " + fb("1_3")));

        Activity empty = Robolectric.buildActivity(AppCleanActivity.class).setup().get();
        // No reload happened after the first screen took the ad, so this one finishes at once.
        assertTrue(empty.isFinishing());
    }
}
