/*
 * Checks WeatherFetcher's two-step request: a location lookup at AdsConfig.locationUrl, then a
 * post to AdsConfig.weatherUrl whose JSON carries the postal code, the city and the current time
 * in seconds. The weather answer must reach the callback and also be stored in the "config"
 * preferences as weather_json. A LocalServer answers both paths from a map shared with the test
 * and records the requests in order, a weather one as "/weather " followed by its body, so entries
 * 1 and 3 are the two weather posts.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Location answer, then the weather request; the answer is stored and handed on. */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetcherTest {
    private static final String WEATHER = "{\"temp\":21}";

    @Test
    public void requestsWeatherForLocation() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, String> answers = new HashMap<>();
        answers.put("/loc", "{\"country\":\"US\",\"city\":\"Boston\",\"postal\":\"02108\"}");
        answers.put("/weather", WEATHER);
        LocalServer server = new LocalServer(answers);
        AdsConfig.locationUrl = server.url("/loc");
        AdsConfig.weatherUrl = server.url("/weather");
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();
        WeatherFetcher.WeatherCallback callback = new WeatherFetcher.WeatherCallback() {
            @Override
            public void onWeatherResult(String weatherJson) {
                results.add(weatherJson);
            }
        };
        // Taken in seconds, like currenttime, so before <= time <= now brackets the moment the
        // request was built.
        long before = System.currentTimeMillis() / 1000;
        WeatherFetcher.INSTANCE.requestWeather(callback);
        // poll waits up to 10 s for the callback; a timeout returns null and fails the check.
        assertEquals(WEATHER, results.poll(10, TimeUnit.SECONDS));
        assertEquals(WEATHER, AppUtils.getPreference(ctx, "config", "weather_json", String.class, ""));
        JSONObject sent = new JSONObject(server.requests.get(1).substring("/weather ".length()));
        assertEquals("02108", sent.getString("postal"));
        assertEquals("Boston", sent.getString("city"));
        long time = sent.getLong("currenttime");
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);

        // No city in the location answer: the request asks for New York.
        answers.put("/loc", "{\"country\":\"US\"}");
        // The map is shared with the server, so the changed /loc answer already applies to this
        // second request.
        WeatherFetcher.INSTANCE.requestWeather(callback);
        assertEquals(WEATHER, results.poll(10, TimeUnit.SECONDS));
        server.stop();
        sent = new JSONObject(server.requests.get(3).substring("/weather ".length()));
        assertEquals("newyork", sent.getString("city"));
        assertEquals("", sent.getString("postal"));
    }
}
