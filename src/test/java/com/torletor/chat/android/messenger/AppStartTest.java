package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.internal.lock.SupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInitialisesCachesLabelsAndStartsSupportService() {
        assertSame(app(), AppContextHolder.appContext);
        assertEquals(1, AdPrefs.getMainProcessFlag(app()));
        assertEquals(AdsConfig.channel, App.channel);
        assertTrue(AdPrefs.getFirstLaunchTime(app()) > 0);
        assertEquals(app().getString(R.string.app_name), AppUtils.removePackageName(app(), app().getPackageName()));
        assertEquals(SupportService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void secondStartKeepsFirstLaunchTimeAndCachesNewApps() throws Exception {
        long first = AdPrefs.getFirstLaunchTime(app());
        CoreTestKit.install("com.example.chat", "Chat");
        Thread.sleep(5);
        ((App) app()).onCreate();
        assertEquals(first, AdPrefs.getFirstLaunchTime(app()));
        assertEquals("Chat", AppUtils.removePackageName(app(), "com.example.chat"));
    }
}
