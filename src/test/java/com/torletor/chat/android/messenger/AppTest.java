package com.torletor.chat.android.messenger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** A screen view reaches the analytics tracker (whose stand-in logs it). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void trackScreenSendsScreenView() {
        App.instance.trackScreen("Splash");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GoogleAnalytics");
        assertEquals("setScreenName Splash", logs.get(logs.size() - 2).msg);
        assertEquals("send {&t=screenview}", logs.get(logs.size() - 1).msg);
    }
}
