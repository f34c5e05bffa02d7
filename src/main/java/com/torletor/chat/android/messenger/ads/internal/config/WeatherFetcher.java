/*
 * Requests weather for the device's location on a background thread. It fetches the location JSON
 * from the same URL LocationFetcher uses and fills in missing fields. It then posts the result to
 * the weather URL, stores the reply with AppUtils.setWeatherJson and passes it to an optional
 * callback. The location text is used only for this request and is not cached.
 */
package com.torletor.chat.android.messenger.ads.internal.config;

import android.content.Context;
import android.text.TextUtils;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.external.feature.FeatureSwitch;
import com.torletor.chat.android.messenger.ads.internal.request.HttpFetcher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFetcher {

    public static final WeatherFetcher INSTANCE = new WeatherFetcher();

    /**
     * Does nothing when FeatureSwitch is off. The callback runs on the worker thread, not the
     * caller's. It receives the same value that was stored, which is null when the weather post
     * failed or returned a status other than 200. An empty location or params string ends the
     * thread before anything is stored or reported.
     */
    public void requestWeather(final WeatherCallback weatherCallback){

        if (!FeatureSwitch.isEnabled()) {
            return;
        }

        Thread fetchThread = new Thread() {
            @Override
            public void run() {
                try {
                    HttpFetcher fetcher = new HttpFetcher(App.instance.getApplicationContext(), AdsConfig.locationUrl,null);
                    String locationInfo = fetcher.fetchBody();

                    if (TextUtils.isEmpty(locationInfo))
                        return;

                    String params = buildWeatherParams(locationInfo);
                    if (TextUtils.isEmpty(params))
                        return;

                    String ret = postWeatherRequest(App.instance.getApplicationContext(), AdsConfig.weatherUrl, params);
                    AppUtils.setWeatherJson(App.instance.getApplicationContext(), ret);
                    if (weatherCallback != null)
                        weatherCallback.onWeatherResult(ret);
                } catch (Exception e) {
                }
            }
        };
        fetchThread.start();
    }

    /**
     * Returns the body text for status 200, and null for any other status or on any exception.
     */
    private String postWeatherRequest(Context context, String url, String json) {
        String ret = null;
        HttpPost httpPost = new HttpPost(url);
        try {

            StringEntity s = new StringEntity(json);
            httpPost.setEntity(s);

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                ret = EntityUtils.toString(httpResponse.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Adds defaults only for missing fields. postal becomes "", currenttime takes
     * AppUtils.getCurrentTimeSeconds(), and city becomes "newyork" when it is absent or empty. For
     * example, {"city":""} comes back with city "newyork", postal "" and currenttime added. Text
     * that does not parse as a JSON object returns "", and requestWeather treats that as a reason
     * to stop.
     */
    private String buildWeatherParams(String ipinfo){
        String param = "";
        try
        {
            JSONObject jsonObject = new JSONObject(ipinfo);
            if (!jsonObject.has("postal"))
                jsonObject.put("postal", "");
            if (!jsonObject.has("currenttime"))
                jsonObject.put("currenttime", AppUtils.getCurrentTimeSeconds());
            if (!jsonObject.has("city")) {
                jsonObject.put("city", "newyork");
            } else {
                if (TextUtils.isEmpty(jsonObject.optString("city")))
                    jsonObject.put("city", "newyork");
            }

            param = jsonObject.toString();
        }
        catch (JSONException e)
        {

        }
        return param;
    }

    public interface WeatherCallback {
        void onWeatherResult(String weatherJson);
    }

}
