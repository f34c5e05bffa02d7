/*
 * Drives the splash screen from the app's launch intent under Robolectric and checks, through
 * CoreTestKit's queue of started activities, where it goes next. With no active network it moves
 * on to StatisticActivity within about a second. With a network and a locked keyguard it fills its
 * banner, holds while locked, and after unlock starts an InterstitialActivity; StatisticActivity
 * follows only once that interstitial is destroyed. The second test covers a restored instance
 * moving on at once and a locked keyguard giving up after one minute. Network and keyguard shadows
 * must be set before each open, because the splash reads them as it runs.
 */
package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static com.torletor.chat.android.messenger.CoreTestKit.idle;
import static com.torletor.chat.android.messenger.CoreTestKit.nextName;
import static com.torletor.chat.android.messenger.CoreTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The launch intent is resolved from the manifest, so the splash opens the way the launcher
     * would open it.
     */
    private final Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());

    /**
     * The splash reads this keyguard flag to decide whether to keep waiting for the ad.
     */
    private void lock(boolean locked) {
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(locked);
    }

    @Test
    public void goesOnAtOnceWithoutAdElseAfterUnlockAndInterstitial() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be put back before the second launch.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        CoreTestKit.open(launch);
        // With no network, 1100 ms of looper time is enough for the splash to have started
        // StatisticActivity.
        idle(1100);
        assertEquals(StatisticActivity.class.getName(), nextName());

        shadowOf(cm).setActiveNetworkInfo(network);
        lock(true);
        final Activity splash = CoreTestKit.open(launch).get();
        assertEquals("1.0", ((TextView) splash.findViewById(R.id.app_version)).getText().toString());
        // Both must hold before the wait: the banner view is attached and slot 7 has a cached ad
        // for the later interstitial.
        waitFor(() -> ((ViewGroup) splash.findViewById(R.id.adbanner_container)).getChildCount() > 0
                && AdCacheService.getAdLoader().getBestAd(7) != null);
        idle(5000);
        // Five seconds of looper time while locked start nothing, which shows the splash holds on
        // the keyguard.
        assertNull(nextName());
        lock(false);
        // After unlock, 1300 ms lets the splash request the slot-7 interstitial, which starts
        // InterstitialActivity.
        idle(1300);
        Intent ad = CoreTestKit.next();
        assertEquals(InterstitialActivity.class.getName(), ad.getComponent().getClassName());
        ActivityController<Activity> interstitial = CoreTestKit.open(ad);
        interstitial.get().findViewById(R.id.close).performClick();
        // The close click alone starts nothing; StatisticActivity is started only from the
        // interstitial's destroy, so the lifecycle must be driven to the end.
        assertNull(nextName());
        interstitial.pause().stop().destroy();
        assertEquals(StatisticActivity.class.getName(), nextName());
    }

    /** App classes are instrumented here so that their clock follows the looper's. */
    @Test
    @Config(instrumentedPackages = "com.torletor.chat.android.messenger")
    public void recreatedSkipsAndLockedGivesUpAfterOneMinute() throws Exception {
        Bundle saved = new Bundle();
        saved.putString("k78jb3u76en", "jgiu3bgfrtdfg");
        // A non-null saved bundle makes setup restore the activity, and it starts
        // StatisticActivity without waiting.
        Robolectric.buildActivity(SplashActivity.class, launch).setup(saved).pause().stop().destroy();
        assertEquals(StatisticActivity.class.getName(), nextName());

        lock(true);
        CoreTestKit.open(launch);
        // At 59 s while locked nothing has started; 2 s more crosses the one-minute limit and the
        // splash moves on.
        idle(59000);
        assertNull(nextName());
        idle(2000);
        assertEquals(StatisticActivity.class.getName(), nextName());
    }
}
