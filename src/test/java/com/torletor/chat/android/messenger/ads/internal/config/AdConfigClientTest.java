/*
 * Exercises AdConfigClient's whole config exchange. It builds the request JSON from prefs and
 * device state, posts it to a LocalServer, and applies the encrypted answer to prefs, the source
 * table and the throttles. answer() encrypts a reply with a key derived from the ANDROID_ID set in
 * setUp and the app key, so the two must stay in step. The readers (AdRepository, WifiReceiver,
 * RequestThrottle, RequestTimer) are then checked for the applied values. The ORM helper is
 * released after each test so the next one starts on a fresh database.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.provider.Settings;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.db.GgclBean;
import com.torletor.chat.android.messenger.ads.internal.db.OrmDBHelper;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.repository.AdRepository;
import com.torletor.chat.android.messenger.ads.internal.request.RequestThrottle;
import com.torletor.chat.android.messenger.ads.internal.wifi.WifiReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The config exchange, with the joined values its readers see and the request throttle. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigClientTest {
    /**
     * Single quotes are swapped for double quotes afterwards to keep the literal readable. 'cl'
     * holds two sources for slot 7, and 'it' holds per-slot settings: slot 7 gets interval 60 and
     * click mode 2, slot 8 gets 1.
     */
    private static final String CONFIG = ("{'lte':1,'inuna':1,'inunas':3,'inunae':5,'isopwifi':1,'opwtime':600,'opstime':5,'opctime':9,"
            + "'cl':[{'ai':'u7a','po':7,'ty':3,'pa':2,'pr':2},{'ai':'u7b','po':7,'ty':2,'pa':11,'pr':1}],"
            + "'it':[{'po':7,'ti':60,'cz':2},{'po':8,'ti':1}]}").replace('\'', '"');
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // This id appears in the request as "aid" and is part of the key in answer().
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // On a device the app's package carries its signature.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).signatures =
                new Signature[] {new Signature("3082")};
    }

    @After
    public void tearDown() {
        OrmDBHelper.forceRelease();
    }

    /** The protocol: AES/ECB/PKCS5Padding, key = MD5 of "<ANDROID_ID><appKey>", Base64. */
    private static String answer(int code, String plain) throws Exception {
        // An MD5 digest is 16 bytes, so the cipher runs as AES-128.
        byte[] key = MessageDigest.getInstance("MD5").digest(("a1b2c3" + AdsConfig.appKey).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        return new JSONObject().put("code", code).put("data", data).toString();
    }

    @Test
    public void exchangeAppliesServerConfig() throws Exception {
        AdPrefs.setInstallTime(ctx, 1234L);
        // Display counts: type 2 twice and type 11 once; the request reports them as fcount 2 and
        // adxcount 1, and building it resets them to 0.
        AdPrefs.recordDisplay(2);
        AdPrefs.recordDisplay(2);
        AdPrefs.recordDisplay(11);
        String json = AdConfigClient.buildRequestJson(ctx, "3");
        JSONObject req = new JSONObject(json);
        assertEquals(ctx.getPackageName(), req.getString("apn"));
        assertEquals(1, req.getInt("avc"));
        assertEquals("1.0", req.getString("avn"));
        assertEquals("default", req.getString("cid"));
        assertEquals("3", req.getString("repe"));
        assertEquals("a1b2c3", req.getString("aid"));
        assertEquals(1234L, req.getLong("itt"));
        assertFalse(req.getBoolean("inur"));
        assertEquals(2, req.getInt("fcount"));
        assertEquals(0, req.getInt("acount"));
        assertEquals(1, req.getInt("adxcount"));
        // lte is 0 before any config; after the config is applied the same field reads 1.
        assertEquals(0, req.getInt("lte"));
        assertEquals(0, AdPrefs.getCount(2) + AdPrefs.getCount(11));

        LocalServer server = new LocalServer(Collections.singletonMap("/config", answer(10000, CONFIG)));
        AdsConfig.configUrl = server.url("/config");
        String answer = AdConfigClient.postJson(ctx, AdsConfig.configUrl, json);
        server.stop();
        // The server saw the exact body that was posted, in the form "path body".
        assertEquals("/config " + json, server.requests.get(0));
        AdConfigClient.applyServerConfig(ctx, answer);

        // inuna 1, inunas 3 and inunae 5 fill the first three fields; the last two are 1.
        assertEquals("1,3,5,1,1", AdPrefs.getAppChangeConfig(ctx));
        assertEquals(60, AdPrefs.getRequestInterval(ctx, 7));
        assertEquals(2, AdPrefs.getClickMode(ctx, 7));
        // opctime 9 from the config is stored as op_call_time.
        assertEquals(9, ctx.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).getInt("op_call_time", 0));
        assertEquals(1, new JSONObject(AdConfigClient.buildRequestJson(ctx, "0")).getInt("lte"));
        List<GgclBean> beans = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(7);
        assertEquals(2, beans.size());
        // Sources are ordered by ascending pr, so u7b (pr 1) comes before u7a (pr 2).
        assertEquals("u7b", beans.get(0).tag);
        List<AdSourceKey> items = AdRepository.loadSourceKeys(7);
        // Each source's pa becomes the key's ad type: 11 for u7b and 2 for u7a.
        assertEquals(11, items.get(0).getAdType());
        assertEquals("u7b", items.get(0).getAdId());
        assertEquals(2, items.get(1).getAdType());
        assertEquals("u7a", items.get(1).getAdId());

        // The Wi-Fi switch is on, and its 600 s interval counts from the last show.
        assertTrue(AdPrefs.isWifiServerOpen(ctx));
        assertTrue(new WifiReceiver().shouldShowWifiAd(ctx));
        // 590 s ago is within the 600 s opwtime, so no Wi-Fi ad is due.
        AdPrefs.setLastWifiShowTime(ctx, System.currentTimeMillis() - 590 * 1000L);
        assertFalse(new WifiReceiver().shouldShowWifiAd(ctx));

        // The throttle: slot 8 takes the server's 1 s, slot 9 (none sent) the default 30 s.
        RequestThrottle served = new RequestThrottle(ctx, 8);
        RequestThrottle plain = new RequestThrottle(ctx, 9);
        assertTrue(served.shouldProceed());
        // An immediate second call is blocked. After the 1.1 s sleep, slot 8 (1 s) passes again
        // while slot 9 (30 s default) is still blocked.
        assertFalse(served.shouldProceed());
        assertTrue(plain.shouldProceed());
        Thread.sleep(1100);
        assertTrue(served.shouldProceed());
        assertFalse(plain.shouldProceed());
        // RequestTimer's current slot is the hour of day.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), RequestTimer.getInstance(ctx).currentTimeSlot());
    }

    @Test
    public void wrongCodeOrBadDataChangesNothing() throws Exception {
        // Code 10001 is rejected even though the data is valid.
        AdConfigClient.applyServerConfig(ctx, answer(10001, CONFIG));
        // The code is right, but the data is not an encryption of a config with the key, so it is
        // also ignored.
        AdConfigClient.applyServerConfig(ctx, "{\"code\":10000,\"data\":\"bm90IGVuY3J5cHRlZA==\"}");
        assertFalse(AdPrefs.isWifiServerOpen(ctx));
        assertEquals(0, AdPrefs.getClickMode(ctx, 7));
        // An empty string is returned when the value was never set.
        assertEquals("", AdPrefs.getAppChangeConfig(ctx));
        assertTrue(OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(7).isEmpty());
        // The same config with the right code is applied.
        AdConfigClient.applyServerConfig(ctx, answer(10000, CONFIG));
        assertTrue(AdPrefs.isWifiServerOpen(ctx));
    }
}
