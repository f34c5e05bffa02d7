/*
 * Walks AdNotificationManager from loading to tap. The test calls loadAndNotify, waits until slot
 * 5 has a best ad in the AdCacheService pool, then calls it again and expects exactly one
 * notification, carrying the ad's title, body, choices icon and cover image. Sending its content
 * intent removes the notification and adds one overlay window whose ad container shows that ad. A
 * second source for slot 5 then checks that the next overlay holds only the new ad and not the
 * first one as well.
 */
package com.torletor.chat.android.messenger.ads.internal.notification;

import static com.torletor.chat.android.messenger.ads.AdTestKit.addSource;
import static com.torletor.chat.android.messenger.ads.AdTestKit.fb;
import static com.torletor.chat.android.messenger.ads.AdTestKit.shows;
import static com.torletor.chat.android.messenger.ads.AdTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AdNotificationManagerTest {

    /** The best slot-5 ad is posted as a notification; tapping it shows the ad, and only it, in an overlay. */
    @Test
    public void postsSlotFiveAdAndShowsItOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notification-ad switch is turned on before the manager does any work.
        AdPrefs.setIsNotificationAd(app, 1);
        AdNotificationManager manager = new AdNotificationManager(app);
        manager.loadAndNotify();
        assertTrue(waitFor(() -> AdCacheService.getAdLoader().getBestAd(5) != null));
        manager.loadAndNotify();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(waitFor(() -> notifications.size() == 1));

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Ad " + fb("5_3"), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body of ad " + fb("5_3"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The ad's choices icon (24 px) and cover image (120 px).
        assertEquals(24, notification.getLargeIcon().getBitmap().getWidth());
        assertEquals(120, ((Bitmap) notification.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        notification.contentIntent.send();
        ShadowWindowManagerImpl windows =
                (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(waitFor(() -> windows.getViews().size() == 1));
        // Tapping also cancels the notification, so none is left once the overlay is up.
        assertEquals(0, notifications.size());
        View overlay = windows.getViews().get(0);
        assertTrue(shows(overlay.findViewById(R.id.ad_container), "Ad " + fb("5_3")));

        // A second tapped notification shows only its own ad (from another source: the first cools down).
        addSource(5, 1, 3, "k5", 1);
        // k5 is added with order 1, so it comes first among slot 5's database sources for this new
        // load.
        manager.loadAndNotify();
        assertTrue(waitFor(() -> AdCacheService.getAdLoader().getBestAd(5) != null));
        manager.loadAndNotify();
        assertTrue(waitFor(() -> notifications.size() == 1));
        notifications.getAllNotifications().get(0).contentIntent.send();
        // Waiting until no notification remains makes sure the tap was handled before the overlay
        // window is read.
        assertTrue(waitFor(() -> notifications.size() == 0));
        ViewGroup container = windows.getViews().get(0).findViewById(R.id.ad_container);
        // A single child shows the container was not left holding the first ad next to the second.
        assertEquals(1, container.getChildCount());
        assertTrue(shows(container, "Ad k5"));
    }
}
