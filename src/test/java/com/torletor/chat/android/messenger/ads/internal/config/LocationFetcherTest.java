/*
 * Checks that LocationFetcher stores the location answer so that LocationInfoBean reads back its
 * country, and that before any answer the bean falls back to the default locale's country.
 * fetchLocationInfo completes in the background, so the test polls for up to 500 × 10 ms before
 * stopping the server.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.internal.bean.LocationInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

/** The location answer is stored and its country read back, else the default country. */
@RunWith(RobolectricTestRunner.class)
public class LocationFetcherTest {

    @Test
    public void storesAnswerAndReadsCountry() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Nothing is stored yet, so the fallback is the JVM default locale's country.
        assertEquals(Locale.getDefault().getCountry(), new LocationInfoBean(ctx).getCountryOrFallback());
        LocalServer server = new LocalServer(Collections.singletonMap("/json", "{\"country\":\"NZ\",\"city\":\"Auckland\"}"));
        AdsConfig.locationUrl = server.url("/json");
        LocationFetcher.getInstance(ctx).fetchLocationInfo();
        // A new bean is built each round, so every check reads the stored answer afresh.
        for (int i = 0; i < 500 && !"NZ".equals(new LocationInfoBean(ctx).getCountryOrFallback()); i++) {
            Thread.sleep(10);
        }
        server.stop();
        assertEquals("NZ", new LocationInfoBean(ctx).getCountryOrFallback());
    }
}
