/*
 * Exercises AdCacheService's waterfall through its shared AdManager: loadAd tries a slot's sources
 * in order, showAd puts the best pooled ad into a container, requestAd shows a full-screen ad and
 * then runs the given callback, and releaseAd drops a slot's waiting listeners. Sources are
 * written to the database with addSource(slot, partner, style, id, order), and the waits poll
 * until background loads land in the pool. tearDown calls OrmDBHelper.forceRelease after every
 * test.
 */
package com.torletor.chat.android.messenger.ads.internal.service;

import static com.torletor.chat.android.messenger.ads.AdTestKit.addSource;
import static com.torletor.chat.android.messenger.ads.AdTestKit.fb;
import static com.torletor.chat.android.messenger.ads.AdTestKit.shows;
import static com.torletor.chat.android.messenger.ads.AdTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.db.OrmDBHelper;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/** The ad waterfall. Statics live for the whole class, so each test uses its own slots and sources. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One shared loader for all tests; best() asks it for a slot's current top ad.
     */
    private final AdManager manager = AdCacheService.getAdLoader();

    @After
    public void tearDown() {
        OrmDBHelper.forceRelease();
    }

    private AdItem best(int slot) {
        return manager.getBestAd(slot);
    }

    private String bestId(int slot) {
        // Calls best twice; gives null when the slot has nothing pooled.
        return best(slot) == null ? null : best(slot).getSource().getAdId();
    }

    /** Database sources in priority order, else the slot's defaults; release drops the listeners. */
    @Test
    public void slotLoadsItsSourcesAndShowsTheAd() throws Exception {
        // k61 has order 2 and a61 order 1, so a61 is tried first and is the ad shown, never k61.
        addSource(61, 1, 3, "k61", 2);
        addSource(61, 3, 3, "a61", 1);
        FrameLayout container = new FrameLayout(app);
        // Nothing is pooled yet, so showAd returns false, yet the container is still filled once
        // the load lands, with no second showAd call.
        assertFalse(AdCacheService.showAd(61, container));
        AdCacheService.loadAd(61);
        assertTrue(waitFor(() -> container.getChildCount() > 0));
        assertTrue(shows(container, "Ad a61"));
        assertFalse(shows(container, "k61"));

        FrameLayout released = new FrameLayout(app);
        // Slot 48 has no database sources here, so its defaults load and fb("48_3") becomes best;
        // releaseAd runs before loadAd, so the container showAd left waiting is never filled.
        assertFalse(AdCacheService.showAd(48, released));
        assertFalse(AdCacheService.requestAd(48, app, null));
        AdCacheService.releaseAd(48);
        AdCacheService.loadAd(48);
        assertTrue(waitFor(() -> best(48) != null));
        assertEquals(fb("48_3"), bestId(48));
        assertEquals(0, released.getChildCount());
    }

    /** One holder's release leaves the shared database helper to the others that still hold it. */
    @Test
    public void releaseKeepsTheHelperWhileOthersHoldIt() {
        // Two gets and one release leave one holder, so the same helper instance comes back.
        OrmDBHelper held = OrmDBHelper.getHelper();
        OrmDBHelper.getHelper();
        OrmDBHelper.release();
        assertSame(held, OrmDBHelper.getHelper());
    }

    /** Each network group of AdHolderFactory loads through its stand-in and shows; a shown interstitial is used up. */
    @Test
    public void everyNetworkGroupLoadsAndShows() throws Exception {
        // slot, partner, style, full screen
        int[][] groups = {{70, 2, 1, 0}, {71, 2, 3, 0}, {72, 2, 4, 1}, {73, 11, 1, 0}, {74, 3, 3, 0},
                {75, 3, 4, 1}, {76, 14, 3, 0}, {77, 14, 4, 1}, {78, 1, 3, 0}};
        for (int[] g : groups) {
            final int slot = g[0];
            // Partner 2 ids go through fb; the other partners' ids are used as they are.
            String tag = g[1] == 2 ? fb("g" + slot) : "g" + slot;
            addSource(slot, g[1], g[2], tag, 1);
            AdCacheService.loadAd(slot);
            assertTrue("load " + slot, waitFor(() -> best(slot) != null));
            if (g[3] == 0) {
                FrameLayout container = new FrameLayout(app);
                assertTrue(AdCacheService.showAd(slot, container));
                assertTrue("show " + slot, shows(container, "Ad " + tag));
            } else {
                final int[] shown = {0};
                // Full-screen groups go through requestAd, whose callback must run exactly once.
                assertTrue(AdCacheService.requestAd(slot, app, () -> shown[0]++));
                assertTrue("show " + slot, waitFor(() -> shown[0] == 1));
                assertNull("shown ad leaves the pool " + slot, best(slot));
            }
        }
    }

    /** A source without a loader is skipped and one that fails moves on to the next. */
    @Test
    public void unknownTypeAndErrorMoveToTheNextSource() throws Exception {
        // x63 (partner 2, style 2) and wrongapp_63 give no ad, so the slot ends on k63, order 3.
        addSource(63, 2, 2, fb("x63"), 1);
        addSource(63, 2, 3, "wrongapp_63", 2);
        addSource(63, 1, 3, "k63", 3);
        AdCacheService.loadAd(63);
        assertTrue(waitFor(() -> best(63) != null));
        assertEquals("k63", bestId(63));
    }

    /** A slot joins the request in flight for its source; that source then cools down. */
    @Test
    public void sameSourceJoinsTheRequestThenCoolsDown() throws Exception {
        String shared = fb("s64");
        addSource(64, 2, 3, shared, 1);
        addSource(64, 1, 3, "k64", 2);
        addSource(65, 2, 3, shared, 1);
        FrameLayout first = new FrameLayout(app);
        FrameLayout second = new FrameLayout(app);
        AdCacheService.showAd(64, first);
        AdCacheService.showAd(65, second);
        // Runs what the two showAd calls queued, so both containers are waiting before the loads
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        AdCacheService.loadAd(64);
        AdCacheService.loadAd(65);
        // Both chains are queued before either runs, so the second finds the first in flight.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        // Polls at most 200 times 10 ms, about 2 s, until both loads are queued on the paused main
        // looper.
        for (int i = 0; i < 200 && queue.internalGetSize() < 2; i++) {
            Thread.sleep(10);
        }
        assertTrue(waitFor(() -> shows(first, "Ad " + shared) && shows(second, "Ad " + shared)));
        // One request: the one ad was shown (and so used up) by both slots, no second one is pooled.
        assertNull(best(65));

        // Shown Facebook ads leave the pool; within 15 s the next load skips the shared source.
        AdCacheService.loadAd(64);
        assertTrue(waitFor(() -> shows(first, "Ad k64")));
        assertEquals("k64", bestId(64));
    }

    /** The pool keeps three ads per source, drops the oldest displayed first and stale Facebook ads. */
    @Test
    public void poolKeepsThreePerSourceAndDropsStaleAds() throws Exception {
        addSource(66, 1, 3, "k66", 1);
        AdItem[] ads = new AdItem[4];
        for (int i = 0; i < 4; i++) {
            AdCacheService.loadAd(66);
            // Every earlier ad was shown, so a display time of 0 picks out the freshly loaded one.
            assertTrue(waitFor(() -> best(66) != null && best(66).getDisplayTime() == 0));
            ads[i] = best(66);
            // Keeps the display times of successive ads apart, so which ad was displayed longest
            // ago is well defined.
            Thread.sleep(2);
            AdCacheService.showAd(66, new FrameLayout(app));
        }
        // ads[0] was the oldest display when the fourth ad came in.
        assertSame(ads[1], best(66));

        addSource(67, 2, 3, fb("f67"), 1);
        AdCacheService.loadAd(67);
        assertTrue(waitFor(() -> best(67) != null));
        // A cache time of 60 s against a load time 61 s back puts the ad 1 s past its limit, so
        // getBestAd drops it and returns null.
        AdPrefs.setFbAdCacheTime(app, 60);
        best(67).setLoadTime(System.currentTimeMillis() - 61000);
        assertNull(best(67));
    }
}
