package com.torletor.chat.android.messenger.ads.external.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.external.config.AppContextHolder;
import com.torletor.chat.android.messenger.ads.internal.bean.AdFrequencyBean;

/**
 * Ad settings in the preference file "ad_prefs". Each setter stores its value under its own key;
 * some getters read a setter of another name (see each one). Members without a Context use
 * AppContextHolder.appContext.
 */
public class AdPrefs {
    private static final String FILE = "ad_prefs";

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void putInt(Context c, String key, int value) {
        prefs(c).edit().putInt(key, value).apply();
    }

    private static void putLong(Context c, String key, long value) {
        prefs(c).edit().putLong(key, value).apply();
    }

    private static void putString(Context c, String key, String value) {
        prefs(c).edit().putString(key, value).apply();
    }

    private static int getInt(Context c, String key, int def) {
        return prefs(c).getInt(key, def);
    }

    private static long getLong(Context c, String key) {
        return prefs(c).getLong(key, 0);
    }

    private static String getString(Context c, String key, String def) {
        return prefs(c).getString(key, def);
    }

    // Click counts per group (2, 3, 11), cleared by init() once they are put in a request.
    public static int getCount(int type) { return getInt(AppContextHolder.appContext, "click_count_" + type, 0); }
    public static void recordClick(int type) { putInt(AppContextHolder.appContext, "click_count_" + type, getCount(type) + 1); }
    public static void init() { for (int type : new int[] {2, 3, 11}) putInt(AppContextHolder.appContext, "click_count_" + type, 0); }

    // App and process facts.
    public static void setInitialized(Context c, boolean v) { prefs(c).edit().putBoolean("initialized", v).apply(); }
    public static String getKeyPrefix(Context c) { return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID); }
    public static String getAppKey(Context c) { return getString(c, "app_key", AdsConfig.appKey); }
    public static String getChannel(Context c) { return getString(c, "channel", AdsConfig.channel); }
    public static int getAdMode(Context c) { return getInt(c, "ad_mode", 0); }
    public static void setMainProcessFlag(Context c, int v) { putInt(c, "main_process_flag", v); }
    public static int getMainProcessFlag(Context c) { return getInt(c, "main_process_flag", 0); }
    public static void setMainProcessName(Context c, String v) { putString(c, "main_process_name", v); }
    public static String getMainProcessName(Context c) { return getString(c, "main_process_name", null); }

    // Times in milliseconds (install time as the server sends it).
    public static long getInstallTime(Context c) { return getLong(c, "install_time"); }
    public static void setInstallTime(Context c, long v) { putLong(c, "install_time", v); }
    public static long getFirstLaunchTime(Context c) { return getLong(c, "first_launch_time"); }
    public static void setFirstLaunchTime(Context c, long v) { putLong(c, "first_launch_time", v); }
    public static void setLastToolbarTime(Context c, long v) { putLong(c, "last_toolbar_time", v); }
    public static long getLastResultShowTime(Context c) { return getLong(c, "last_result_show_time"); }
    public static void setLastResultShowTime(Context c, long v) { putLong(c, "last_result_show_time", v); }
    public static void setLastStatisticShowTime(Context c, long v) { putLong(c, "last_statistic_show_time", v); }
    public static long getLastWifiShowTime(Context c) { return getLong(c, "last_wifi_show_time"); }
    public static void setLastWifiShowTime(Context c, long v) { putLong(c, "last_wifi_show_time", v); }

    // Windows stored as AdFrequencyBean strings; lte and dtsk are echoed by their enabled value.
    public static void setLteConfig(Context c, String v) { putString(c, "lte_config", v); }
    public static int getNetworkType(Context c) { return new AdFrequencyBean(getString(c, "lte_config", "")).enabled; }
    public static void setRteConfig(Context c, String v) { putString(c, "rte_config", v); }
    public static void setInbaConfig(Context c, String v) { putString(c, "inba_config", v); }
    public static void setDtskConfig(Context c, String v) { putString(c, "dtsk_config", v); }
    public static int getDataSkip(Context c) { return new AdFrequencyBean(getString(c, "dtsk_config", "")).enabled; }
    public static void setUlkConfig(Context c, String v) { putString(c, "ulk_config", v); }
    /** The install/uninstall window. */
    public static void setInunaConfig(Context c, String v) { putString(c, "inuna_config", v); }
    public static String getAppChangeConfig(Context c) { return getString(c, "inuna_config", ""); }
    public static void setIntescConfig(Context c, String v) { putString(c, "intesc_config", v); }

    // Per-slot values: request interval (seconds), click mode, cache time.
    public static void setPositionTime(Context c, int position, long seconds) { putLong(c, "position_time_" + position, seconds); }
    public static long getRequestInterval(Context c, int position) { return getLong(c, "position_time_" + position); }
    public static void setPositionCz(Context c, int position, int v) { putInt(c, "position_cz_" + position, v); }
    public static int getClickMode(Context c, int position) { return getInt(c, "position_cz_" + position, 0); }
    public static void setPositionCacheTime(Context c, int position, long v) { putLong(c, "position_cache_time_" + position, v); }

    // Server values; the getters below read the setter named beside them.
    public static void setFbAdCacheTime(Context c, int v) { putInt(c, "fb_ad_cache_time", v); }
    public static int getAdExpirySeconds(Context c) { return getInt(c, "fb_ad_cache_time", 3600); }
    public static void setIsNotificationAd(Context c, int v) { putInt(c, "is_notification_ad", v); }
    public static boolean isNotificationEnabled(Context c) { return getInt(c, "is_notification_ad", 0) == 1; }
    public static void setNotificationAdTime(Context c, int v) { putInt(c, "notification_ad_time", v); }
    public static int getNotificationInterval(Context c) { return getInt(c, "notification_ad_time", 0); }
    public static void setIsOpWifi(Context c, int v) { putInt(c, "is_op_wifi", v); }
    public static boolean isWifiServerOpen(Context c) { return getInt(c, "is_op_wifi", 0) == 1; }
    public static void setOpWifiTime(Context c, int v) { putInt(c, "op_wifi_time", v); }
    public static int getWifiIntervalTime(Context c) { return getInt(c, "op_wifi_time", 0); }
    public static void setIsOpWfs(Context c, int v) { putInt(c, "is_op_wfs", v); }
    public static boolean isRemoteWifiAdOpen(Context c) { return getInt(c, "is_op_wfs", 0) == 1; }

    // Server values stored and not read in this app.
    public static void setCac(Context c, int v) { putInt(c, "cac", v); }
    public static void setLgot(Context c, long v) { putLong(c, "lgot", v); }
    public static void setSnm(Context c, int v) { putInt(c, "snm", v); }
    public static void setIsOut(Context c, int v) { putInt(c, "is_out", v); }
    public static void setApNo(Context c, String v) { putString(c, "ap_no", v); }
    public static void setAogN(Context c, String v) { putString(c, "aog_n", v); }
    public static void setApVn(Context c, String v) { putString(c, "ap_vn", v); }
    public static void setApVc(Context c, int v) { putInt(c, "ap_vc", v); }
    public static void setApAl(Context c, String v) { putString(c, "ap_al", v); }
    public static void setApId(Context c, String v) { putString(c, "ap_id", v); }
    public static void setIsObf(Context c, int v) { putInt(c, "is_obf", v); }
    public static void setUlkTime(Context c, int v) { putInt(c, "ulk_time", v); }
    public static void setUlkShowTime(Context c, int v) { putInt(c, "ulk_show_time", v); }
    public static void setLkHc(Context c, int v) { putInt(c, "lk_hc", v); }
    public static void setIsShowLockNews(Context c, int v) { putInt(c, "is_show_lock_news", v); }
    public static void setLockNewsTime(Context c, int v) { putInt(c, "lock_news_time", v); }
    public static void setIsComeShowAd(Context c, int v) { putInt(c, "is_come_show_ad", v); }
    public static void setComeShowAdTime(Context c, int v) { putInt(c, "come_show_ad_time", v); }
    public static void setIsQuitShowAd(Context c, int v) { putInt(c, "is_quit_show_ad", v); }
    public static void setQuitShowAdTime(Context c, int v) { putInt(c, "quit_show_ad_time", v); }
    public static void setScreenPkg(Context c, String v) { putString(c, "screen_pkg", v); }
    public static void setIsOpSms(Context c, int v) { putInt(c, "is_op_sms", v); }
    public static void setOpSmsTime(Context c, int v) { putInt(c, "op_sms_time", v); }
    public static void setIsOpCall(Context c, int v) { putInt(c, "is_op_call", v); }
    public static void setOpCallTime(Context c, int v) { putInt(c, "op_call_time", v); }
    public static void setIsOpSs(Context c, int v) { putInt(c, "is_op_ss", v); }
    public static void setIsOpCs(Context c, int v) { putInt(c, "is_op_cs", v); }
    public static void setIsOpWh(Context c, int v) { putInt(c, "is_op_wh", v); }
    public static void setOpWhTime(Context c, long v) { putLong(c, "op_wh_time", v); }
    public static void setIsOpWhs(Context c, int v) { putInt(c, "is_op_whs", v); }
    public static void setIsOpPic(Context c, int v) { putInt(c, "is_op_pic", v); }
    public static void setOpPicTime(Context c, int v) { putInt(c, "op_pic_time", v); }
    public static void setIsOpPics(Context c, int v) { putInt(c, "is_op_pics", v); }
    public static void setIsOpVd(Context c, int v) { putInt(c, "is_op_vd", v); }
    public static void setOpVdTime(Context c, int v) { putInt(c, "op_vd_time", v); }
    public static void setIsOpVds(Context c, int v) { putInt(c, "is_op_vds", v); }
    public static void setIsOpJp(Context c, int v) { putInt(c, "is_op_jp", v); }
    public static void setOpJpTime(Context c, int v) { putInt(c, "op_jp_time", v); }
    public static void setIsOpJps(Context c, int v) { putInt(c, "is_op_jps", v); }
    public static void setIsOpCg(Context c, int v) { putInt(c, "is_op_cg", v); }
    public static void setOpCgTime(Context c, int v) { putInt(c, "op_cg_time", v); }
    public static void setIsOpCgs(Context c, int v) { putInt(c, "is_op_cgs", v); }
}
