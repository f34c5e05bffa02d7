/*
 * Drives the manifest's package-change receiver with added, removed and replacing broadcasts. It
 * checks the label kept in preferences and the StatisticResultActivity page that opens. change()
 * calls each matching receiver directly, then polls for a started activity for up to 50 rounds of
 * a 10 ms sleep and 50 ms of looper time. Each test first sets the window config; with a first
 * field of 0 nothing is opened or stored.
 */
package com.torletor.chat.android.messenger.ads.internal.apkclean;

import static com.torletor.chat.android.messenger.CoreTestKit.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.torletor.chat.android.messenger.CoreTestKit;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.bean.statistic.StatisticResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DcAppChangeReceiverTest {

    private static final String PKG = "com.example.chat";

    /** Delivers the change, lets the receiver's thread and its 200 ms delay run; the page it opened, or null. */
    private Intent change(String action, String pkg) throws Exception {
        return change(new Intent(action, Uri.parse("package:" + pkg)));
    }

    private Intent change(Intent change) throws Exception {
        // Robolectric registers manifest receivers by action only, so the receiver that the
        // manifest names for the change is called here.
        for (ResolveInfo info : app().getPackageManager().queryBroadcastReceivers(change, 0)) {
            // The receiver is made by reflection from its manifest class name, which needs a
            // public no-argument constructor.
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance();
            receiver.onReceive(app(), change);
        }
        Intent page = null;
        // 50 rounds give 2.5 s of looper time, well past the receiver's 200 ms delay; null means
        // nothing was opened.
        for (int i = 0; i < 50 && page == null; i++) {
            Thread.sleep(10);
            CoreTestKit.idle(50);
            page = CoreTestKit.next();
        }
        return page;
    }

    private String label() {
        // The label is kept in the "installed_packages" preference under the package name, and is
        // null when absent.
        return (String) AppUtils.getPreference(app(), "installed_packages", PKG, String.class, null);
    }

    @Test
    public void keepsOrDropsLabelAndOpensResultPage() throws Exception {
        AdPrefs.setInunaConfig(app(), "2,0,24,1,1");
        CoreTestKit.install(PKG, "Chat");
        Intent page = change(Intent.ACTION_PACKAGE_ADDED, PKG);
        assertEquals(StatisticResultActivity.class.getName(), page.getComponent().getClassName());
        // The default passed to getIntExtra is 0, so a page without the extra fails this check.
        assertEquals(50, page.getIntExtra("position", 0));
        assertEquals("Chat", label());

        assertEquals(50, change(Intent.ACTION_PACKAGE_REMOVED, PKG).getIntExtra("position", 0));
        assertNull(label());
    }

    @Test
    public void updateKeepsLabelAndOpensNothing() throws Exception {
        AdPrefs.setInunaConfig(app(), "2,0,24,1,1");
        CoreTestKit.install(PKG, "Chat");
        // The label is stored beforehand so the test can show that replacing events leave it in
        // place.
        AppUtils.savePackageName(app(), PKG, "Chat");
        for (String action : new String[] {Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED}) {
            // With EXTRA_REPLACING set, neither the removal nor the re-addition opens a page.
            assertNull(change(new Intent(action, Uri.parse("package:" + PKG)).putExtra(Intent.EXTRA_REPLACING, true)));
        }
        assertEquals("Chat", label());
    }

    @Test
    public void ownPackageAndClosedWindowDoNothing() throws Exception {
        AdPrefs.setInunaConfig(app(), "2,0,24,1,1");
        // The app's own package is ignored even with the window open.
        assertNull(change(Intent.ACTION_PACKAGE_ADDED, app().getPackageName()));
        AdPrefs.setInunaConfig(app(), "0,0,24,1,1");
        CoreTestKit.install(PKG, "Chat");
        assertNull(change(Intent.ACTION_PACKAGE_ADDED, PKG));
        // With the window closed the label is not stored either.
        assertNull(label());
    }
}
