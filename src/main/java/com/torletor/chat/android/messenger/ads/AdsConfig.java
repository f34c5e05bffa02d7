package com.torletor.chat.android.messenger.ads;

/**
 * Fixed ad settings and server addresses. Tests and runs point the URLs at a local server.
 */
public class AdsConfig {
    public static String startSupportServiceAction = "com.torletor.chat.android.messenger.action.START_SUPPORT_SERVICE";
    public static String appKey = "tlmsg01";
    /** Facebook app id; default Facebook placements start with it. */
    public static String channel = "XXXXXXXXXXXXXXX";

    // Server addresses, settable so that tests and runs can use a local server.
    public static String locationUrl = "http://ipinfo.io/json";
    public static String weatherUrl = "http://m.weather.example/v3/weather/GetWeather?avc=1";
    public static String configUrl = "http://config.example/v1/ads";
}
