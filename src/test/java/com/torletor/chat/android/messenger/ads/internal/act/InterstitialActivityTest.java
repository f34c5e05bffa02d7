/*
 * Opens full-screen ads through AdCacheService and checks that each one closes and reports its
 * dismissal only after its activity is destroyed. request() loads a slot, waits for a cached ad,
 * requests it with a callback that counts into shown, and builds the InterstitialActivity that the
 * request started. closeAndCheck() asserts that the activity is finishing before the callback has
 * run, and that destroy runs it exactly once.
 */
package com.torletor.chat.android.messenger.ads.internal.act;

import static com.torletor.chat.android.messenger.ads.AdTestKit.addSource;
import static com.torletor.chat.android.messenger.ads.AdTestKit.fb;
import static com.torletor.chat.android.messenger.ads.AdTestKit.shows;
import static com.torletor.chat.android.messenger.ads.AdTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Full-screen template ads. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array so the lambda can increment it; JUnit makes a new test instance per
     * test, so it starts at 0 each time.
     */
    private final int[] shown = {0};

    /** Loads the slot, requests it full screen and opens the screen that request started. */
    private ActivityController<InterstitialActivity> request(final int slot, String title) throws Exception {
        AdCacheService.loadAd(slot);
        // requestAd needs a cached best ad for the slot; without this wait it could return false.
        assertTrue(waitFor(() -> AdCacheService.getAdLoader().getBestAd(slot) != null));
        assertTrue(AdCacheService.requestAd(slot, app, () -> shown[0]++));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InterstitialActivity> controller =
                Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
        // The shown title tells which source filled the slot.
        assertTrue(shows(controller.get().getWindow().getDecorView(), title));
        return controller;
    }

    private void closeAndCheck(ActivityController<InterstitialActivity> controller) {
        assertTrue(controller.get().isFinishing());
        // Finishing alone has not run the callback; it runs on destroy.
        assertEquals(0, shown[0]);
        controller.pause().stop().destroy();
        assertEquals(1, shown[0]);
    }

    @Test
    public void facebookNativeSlotClosesWithItsControl() throws Exception {
        // Slot 7 is served by a source that already exists, and its title is "Ad " plus that
        // placement id.
        ActivityController<InterstitialActivity> controller = request(7, "Ad " + fb("7_3"));
        controller.get().findViewById(R.id.close).performClick();
        closeAndCheck(controller);
    }

    @Test
    public void kukluInterstitialClosesWithBack() throws Exception {
        // Slot 80 gets its only source here: partner 1, style 4, tag "k80", priority 1, so the
        // expected title is "Ad k80".
        addSource(80, 1, 4, "k80", 1);
        ActivityController<InterstitialActivity> controller = request(80, "Ad k80");
        controller.get().onBackPressed();
        closeAndCheck(controller);
    }
}
