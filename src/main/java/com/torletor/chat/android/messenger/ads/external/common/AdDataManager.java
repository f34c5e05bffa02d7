package com.torletor.chat.android.messenger.ads.external.common;

import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad events to MobclickAgent.
 */
public class AdDataManager {

    public static void reportLoaded(AdItem adItem) {
        send("ad_loaded", "ad", describe(adItem));
    }

    public static void reportLoad(int position, int adType, int adStyle) {
        send("ad_load", "ad", position + "_" + getNetworkName(adType) + "_" + adStyle);
    }

    public static void reportErrorEvent(AdItem adItem, String msg) {
        send("ad_error_event", "ad", describe(adItem), "msg", msg);
    }

    public static void reportError(int position, int adType, int adStyle, String msg) {
        send("ad_error", "ad", position + "_" + getNetworkName(adType) + "_" + adStyle, "msg", msg);
    }

    public static void reportAdClick(AdItem adItem) {
        send("ad_click", "ad", describe(adItem));
    }

    public static void reportClick(int position, int adType, int adStyle) {
        send("ad_click_source", "ad", source(position, adType, adStyle));
    }

    public static void reportDisplay(AdItem adItem) {
        send("ad_display", "ad", describe(adItem));
    }

    public static void reportShow(int position, int adType, int adStyle, long displayTime) {
        send("ad_show_source", "ad", source(position, adType, adStyle),
                "last_click", String.valueOf(displayTime));
    }

    public static void reportDismiss(int position, int adType, int adStyle) {
        send("ad_dismiss", "ad", source(position, adType, adStyle));
    }

    public static void reportAdError(String event, String positionName) {
        send(event, "position", positionName);
    }

    public static void reportReplaceContext(Class<?> cls, String method, int position) {
        send("ad_replace_context", "where", cls.getSimpleName() + "." + method, "position", getPositionName(position));
    }

    public static String getPositionName(int position) {
        return "pos_" + position;
    }

    /**
     * The network of each type group in AdHolderFactory.
     */
    public static String getNetworkName(int adType) {
        switch (adType) {
            case 1:
                return "KuKlu";
            case 2:
            case 8:
            case 12:
                return "Facebook";
            case 3:
            case 9:
            case 11:
            case 13:
                return "AdMob";
            case 14:
                return "MoPub";
            default:
                return "unknown";
        }
    }

    private static String describe(AdItem adItem) {
        return source(adItem.getPosition(), adItem.getSource().getAdType(), adItem.getSource().getAdStyle());
    }

    private static String source(int position, int adType, int adStyle) {
        return getPositionName(position) + "_" + getNetworkName(adType) + "_" + adStyle;
    }

    /** Sends the event with the given key/value pairs. */
    private static void send(String event, String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        MobclickAgent.onEvent(AppContextHolder.appContext, event, map);
    }
}
