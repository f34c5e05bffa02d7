/*
 * Covers StatisticResultActivity, which lists watched apps by launch count below an ad row and a
 * chart. open() starts it with a position through StatisticResultActivity.open, builds the started
 * activity and lets 100 ms pass. Position 48 goes with exit slot 49 and position 50 with slot 51,
 * and that exit ad is shown when Back or Up returns to StatisticActivity. Other tests check that
 * destroying the page releases its ad slot and that the page finishes at once when shown again
 * within 10 s or while the keyguard is locked.
 */
package com.torletor.chat.android.messenger.bean.statistic;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static com.torletor.chat.android.messenger.CoreTestKit.nextName;
import static com.torletor.chat.android.messenger.CoreTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.chat.android.messenger.CoreTestKit;
import com.torletor.chat.android.messenger.LaunchDbHelper;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.StatisticActivity;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StatisticResultActivityTest {

    private Activity open(int position) throws Exception {
        StatisticResultActivity.open(app(), position);
        Activity page = CoreTestKit.open(CoreTestKit.next()).get();
        CoreTestKit.idle(100);
        return page;
    }

    private String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWatchedAppsByLaunchesAndBackOpensMainWithExitAd49() throws Exception {
        CoreTestKit.install("com.whatsapp", "WhatsApp");
        CoreTestKit.install("com.viber.voip", "Viber");
        // Three watched packages, one never installed: 4 items means the ad row, the chart and
        // only the two installed apps.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putStringSet("watching_pkg",
                new HashSet<>(Arrays.asList("com.whatsapp", "com.viber.voip", "com.example.gone"))).apply();
        LaunchDbHelper db = new LaunchDbHelper(app());
        db.recordLaunch("com.whatsapp", 1000L);
        // Viber gets three launches and WhatsApp one, so Viber is listed first.
        for (int i = 0; i < 3; i++) {
            db.recordLaunch("com.viber.voip", 2000L);
        }
        final Activity page = open(48);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.createViewHolder(list, adapter.getItemViewType(1)) instanceof StatisticResultActivity.ChartViewHolder);
        String[][] rows = {{"Viber", "3"}, {"WhatsApp", "1"}};
        // Positions 2 and 3 hold the app rows, matched against rows[p - 2].
        for (int p = 2; p < 4; p++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(p));
            adapter.bindViewHolder(row, p);
            assertEquals(rows[p - 2][0], text(row, R.id.app_name));
            assertEquals(rows[p - 2][1], text(row, R.id.launch_count));
        }
        final ViewGroup adRow = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ad_container);
        // Waits for the page's own ad row and for slot 49 to be pooled before Back is pressed.
        waitFor(() -> adRow.getChildCount() > 0 && AdCacheService.getAdLoader().getBestAd(49) != null);
        // Kept so its display time can still be read after the page has gone.
        AdItem exitAd = AdCacheService.getAdLoader().getBestAd(49);
        page.onBackPressed();
        assertEquals(StatisticActivity.class.getName(), nextName());
        // A display time above 0 means the exit ad was shown after Back.
        waitFor(() -> exitAd.getDisplayTime() > 0);
    }

    @Test
    public void upAfterInstallChangeOpensMainWithExitAd51() throws Exception {
        Activity page = open(50);
        waitFor(() -> AdCacheService.getAdLoader().getBestAd(51) != null);
        AdItem exitAd = AdCacheService.getAdLoader().getBestAd(51);
        // android.R.id.home is the Up button; the page must finish and start StatisticActivity.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
        assertEquals(StatisticActivity.class.getName(), nextName());
        waitFor(() -> exitAd.getDisplayTime() > 0);
    }

    @Test
    public void destroyReleasesTheAdSlotItShows() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network while the page is open, so its ad row stays empty until destroy; the
        // saved network is restored afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        StatisticResultActivity.open(app(), 50);
        ActivityController<Activity> page = CoreTestKit.open(CoreTestKit.next());
        CoreTestKit.idle(100);
        RecyclerView list = (RecyclerView) page.get().findViewById(R.id.recyclerView);
        ViewGroup adRow = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ad_container);
        page.destroy();
        shadowOf(cm).setActiveNetworkInfo(network);
        // The wait ends once slot 50 has a pooled ad or the old row got one, and the row must
        // still be empty.
        AdCacheService.loadAd(50);
        waitFor(() -> adRow.getChildCount() > 0 || AdCacheService.getAdLoader().getBestAd(50) != null);
        assertEquals(0, adRow.getChildCount());
    }

    @Test
    public void notShownTwiceWithin10sNorWhileLocked() throws Exception {
        assertFalse(open(48).isFinishing());
        // A second open right after the first finishes at once.
        assertTrue(open(48).isFinishing());
        // Setting the last show 10.5 s back clears the 10 s gap, so the page stays open.
        AdPrefs.setLastResultShowTime(app(), System.currentTimeMillis() - 10500);
        assertFalse(open(48).isFinishing());
        AdPrefs.setLastResultShowTime(app(), 0);
        // With the last show reset to 0, a locked keyguard alone makes the page finish.
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        assertTrue(open(48).isFinishing());
    }
}
