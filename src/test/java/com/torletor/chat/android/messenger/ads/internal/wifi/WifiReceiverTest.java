/*
 * Checks the connectivity receiver: some 3 s after a connection change it opens WifiActivity with
 * the network's name, a speed ending in /s and a slot-27 ad, and closing that page starts an
 * InterstitialActivity. connect() sets the active network, broadcasts CONNECTIVITY_ACTION and
 * steps the clock across the delay, returning the page that was started or null. The second test
 * shows that the page needs the IsOpWifi switch and that OpWifiTime, in seconds, must have passed
 * since the last page was shown.
 */
package com.torletor.chat.android.messenger.ads.internal.wifi;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static com.torletor.chat.android.messenger.CoreTestKit.idle;
import static com.torletor.chat.android.messenger.CoreTestKit.next;
import static com.torletor.chat.android.messenger.CoreTestKit.nextName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.chat.android.messenger.CoreTestKit;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiReceiverTest {

    /** Connects to a network of the type, sends the change and waits the receiver's 3 s; the page opened, or null. */
    private Intent connect(int type) throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        Thread.sleep(2);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 2900 ms lies just short of the 3 s delay, so nothing may be started yet; the next 200 ms
        // crosses it.
        idle(2900);
        assertNull(nextName());
        idle(200);
        // Gives the started page's intent, or null when the receiver opened none.
        return next();
    }

    private String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void connectionOpensPageWithNameSpeedAndAdThenExitAd() throws Exception {
        // IsOpWifi must be 1 for any page to open, as the second test shows; IsOpWfs is turned on
        // as well.
        AdPrefs.setIsOpWifi(app(), 1);
        AdPrefs.setIsOpWfs(app(), 1);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // This SSID is the name tv_number must contain.
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Intent intent = connect(ConnectivityManager.TYPE_WIFI);
        assertEquals(WifiActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Activity> controller = CoreTestKit.open(intent);
        final Activity page = controller.get();
        assertTrue(text(page, R.id.tv_number).contains("HomeNet"));
        // One more second on the clock lets the speed line fill in.
        idle(1000);
        assertTrue(text(page, R.id.tv_body).endsWith("/s"));
        CoreTestKit.waitFor(() -> ((ViewGroup) page.findViewById(R.id.ad_container)).getChildCount() > 0
                && AdCacheService.getAdLoader().getBestAd(27) != null);
        // Closing the page is what must start the exit interstitial.
        controller.pause().stop().destroy();
        assertEquals(InterstitialActivity.class.getName(), nextName());

        // A mobile connection has no SSID, so the page is given "mobile network" as its name.
        assertEquals("mobile network", connect(ConnectivityManager.TYPE_MOBILE).getStringExtra("wifi_name"));
    }

    @Test
    public void staysClosedWhenSwitchOffOrIntervalNotPassed() throws Exception {
        // With the switch still off, a connection opens nothing.
        assertNull(connect(ConnectivityManager.TYPE_MOBILE));
        AdPrefs.setIsOpWifi(app(), 1);
        // OpWifiTime is 300 s: a last show 290 s ago is 10 s short, so no page opens; 310 s ago is
        // past it and the page opens.
        AdPrefs.setOpWifiTime(app(), 300);
        AdPrefs.setLastWifiShowTime(app(), System.currentTimeMillis() - 290 * 1000);
        assertNull(connect(ConnectivityManager.TYPE_MOBILE));
        AdPrefs.setLastWifiShowTime(app(), System.currentTimeMillis() - 310 * 1000);
        assertNotNull(connect(ConnectivityManager.TYPE_MOBILE));
    }
}
