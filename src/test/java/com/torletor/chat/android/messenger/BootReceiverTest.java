package com.torletor.chat.android.messenger;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.internal.lock.SupportService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootAndRestartStartSupportService() {
        shadowOf(app()).clearStartedServices();
        assertEquals(2, startModeAfter(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        assertEquals(3, startModeAfter(new Intent(AdsConfig.startSupportServiceAction).setPackage(app().getPackageName())));
    }

    private int startModeAfter(Intent broadcast) {
        App.startMode = 0;
        app().sendBroadcast(broadcast);
        CoreTestKit.idle(0);
        assertEquals(SupportService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        return App.startMode;
    }
}
