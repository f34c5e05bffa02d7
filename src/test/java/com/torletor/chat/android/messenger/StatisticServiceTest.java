/*
 * Checks that StatisticService turns usage events into launch counts, only for watched packages,
 * and stores them through LaunchDbHelper. foreground() adds move-to-foreground events to the
 * UsageStatsManager shadow and advances the looper 3 s so one poll reads them. The test then reads
 * the database directly. The watched set is a default list unless the "watching_pkg" preference
 * replaces it.
 */
package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.torletor.chat.android.messenger.bean.AppUsageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StatisticServiceTest {

    /**
     * Reads the same database the service writes to.
     */
    private final LaunchDbHelper db = new LaunchDbHelper(app());

    /** Adds a move to the foreground of each package now and lets one poll run. */
    private long foreground(String... packages) throws InterruptedException {
        // The events' timestamp is returned so the test can compare it with the stored last-used
        // time.
        long time = System.currentTimeMillis();
        for (String pkg : packages) {
            shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE))
                    .addEvent(pkg, time, UsageEvents.Event.MOVE_TO_FOREGROUND);
        }
        // A short real sleep puts the wall clock past the event time before the poll runs.
        Thread.sleep(5);
        CoreTestKit.idle(3000);
        return time;
    }

    @Test
    public void countsForegroundLaunchesOfWatchedAppsOnly() throws Exception {
        // The service is only created; the polls the test relies on run from the looper after
        // this.
        Robolectric.buildService(StatisticService.class).create();
        // Two screens of one app in a row are one launch.
        long time = foreground("com.whatsapp", "com.whatsapp", "com.example.chat");
        AppUsageRecord record = db.queryRecord("com.whatsapp");
        assertEquals(1, record.getLaunchCount());
        assertEquals(time, record.getLastUsedTime());
        // This package is not on the default watched list, so it gets no record.
        assertNull(db.queryRecord("com.example.chat"));

        // Coming back from another app is a launch; its next screen, in a later poll, is not.
        foreground("com.whatsapp");
        // The poll above counted a return from the other package; this later poll sees the same
        // package again and adds nothing, so the count goes 1 to 2.
        foreground("com.whatsapp");
        assertEquals(2, db.queryRecord("com.whatsapp").getLaunchCount());

        // The preference replaces the default set.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putStringSet("watching_pkg", Collections.singleton("com.example.chat")).apply();
        foreground("com.example.chat", "com.whatsapp");
        // Once the preference replaces the watched set, the earlier package's event is ignored and
        // its count stays 2.
        assertEquals(2, db.queryRecord("com.whatsapp").getLaunchCount());
        assertEquals(1, db.queryRecord("com.example.chat").getLaunchCount());
    }
}
