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

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    // Display counts per group (2, 3, 11), cleared by init() once they are put in a request.
    public static int getCount(int type) {
        return getInt(AppContextHolder.appContext, "click_count_" + type, 0);
    }

    public static void recordDisplay(int type) {
        putInt(AppContextHolder.appContext, "click_count_" + type, getCount(type) + 1);
    }

    public static void init() {
        for (int type : new int[] {2, 3, 11}) {
            putInt(AppContextHolder.appContext, "click_count_" + type, 0);
        }
    }

    // App and process facts.
    public static void setInitialized(Context context, boolean value) {
        prefs(context).edit().putBoolean("initialized", value).apply();
    }

    public static String getKeyPrefix(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppKey(Context context) {
        return getString(context, "app_key", AdsConfig.appKey);
    }

    public static String getChannel(Context context) {
        return getString(context, "channel", AdsConfig.channel);
    }

    public static int getAdMode(Context context) {
        return getInt(context, "ad_mode", 0);
    }

    public static void setMainProcessFlag(Context context, int value) {
        putInt(context, "main_process_flag", value);
    }

    public static int getMainProcessFlag(Context context) {
        return getInt(context, "main_process_flag", 0);
    }

    public static void setMainProcessName(Context context, String value) {
        putString(context, "main_process_name", value);
    }

    public static String getMainProcessName(Context context) {
        return getString(context, "main_process_name", null);
    }

    // Times in milliseconds (install time as the server sends it).
    public static long getInstallTime(Context context) {
        return getLong(context, "install_time");
    }

    public static void setInstallTime(Context context, long value) {
        putLong(context, "install_time", value);
    }

    public static long getFirstLaunchTime(Context context) {
        return getLong(context, "first_launch_time");
    }

    public static void setFirstLaunchTime(Context context, long value) {
        putLong(context, "first_launch_time", value);
    }

    public static void setLastToolbarTime(Context context, long value) {
        putLong(context, "last_toolbar_time", value);
    }

    public static long getLastResultShowTime(Context context) {
        return getLong(context, "last_result_show_time");
    }

    public static void setLastResultShowTime(Context context, long value) {
        putLong(context, "last_result_show_time", value);
    }

    public static void setLastStatisticShowTime(Context context, long value) {
        putLong(context, "last_statistic_show_time", value);
    }

    public static long getLastWifiShowTime(Context context) {
        return getLong(context, "last_wifi_show_time");
    }

    public static void setLastWifiShowTime(Context context, long value) {
        putLong(context, "last_wifi_show_time", value);
    }

    // Windows stored as AdFrequencyBean strings; lte and dtsk are echoed by their enabled value.
    public static void setLteConfig(Context context, String value) {
        putString(context, "lte_config", value);
    }

    public static int getNetworkType(Context context) {
        return new AdFrequencyBean(getString(context, "lte_config", "")).enabled;
    }

    public static void setRteConfig(Context context, String value) {
        putString(context, "rte_config", value);
    }

    public static void setInbaConfig(Context context, String value) {
        putString(context, "inba_config", value);
    }

    public static void setDtskConfig(Context context, String value) {
        putString(context, "dtsk_config", value);
    }

    public static int getDataSkip(Context context) {
        return new AdFrequencyBean(getString(context, "dtsk_config", "")).enabled;
    }

    public static void setUlkConfig(Context context, String value) {
        putString(context, "ulk_config", value);
    }

    /** The install/uninstall window. */
    public static void setInunaConfig(Context context, String value) {
        putString(context, "inuna_config", value);
    }

    public static String getAppChangeConfig(Context context) {
        return getString(context, "inuna_config", "");
    }

    public static void setIntescConfig(Context context, String value) {
        putString(context, "intesc_config", value);
    }

    // Per-slot values: request interval (seconds), click mode, cache time.
    public static void setPositionTime(Context context, int position, long seconds) {
        putLong(context, "position_time_" + position, seconds);
    }

    public static long getRequestInterval(Context context, int position) {
        return getLong(context, "position_time_" + position);
    }

    public static void setPositionCz(Context context, int position, int value) {
        putInt(context, "position_cz_" + position, value);
    }

    public static int getClickMode(Context context, int position) {
        return getInt(context, "position_cz_" + position, 0);
    }

    public static void setPositionCacheTime(Context context, int position, long value) {
        putLong(context, "position_cache_time_" + position, value);
    }

    // Server values; the getters below read the setter named beside them.
    public static void setFbAdCacheTime(Context context, int value) {
        putInt(context, "fb_ad_cache_time", value);
    }

    public static int getAdExpirySeconds(Context context) {
        return getInt(context, "fb_ad_cache_time", 3600);
    }

    public static void setIsNotificationAd(Context context, int value) {
        putInt(context, "is_notification_ad", value);
    }

    public static boolean isNotificationEnabled(Context context) {
        return getInt(context, "is_notification_ad", 0) == 1;
    }

    public static void setNotificationAdTime(Context context, int value) {
        putInt(context, "notification_ad_time", value);
    }

    public static int getNotificationInterval(Context context) {
        return getInt(context, "notification_ad_time", 0);
    }

    public static void setIsOpWifi(Context context, int value) {
        putInt(context, "is_op_wifi", value);
    }

    public static boolean isWifiServerOpen(Context context) {
        return getInt(context, "is_op_wifi", 0) == 1;
    }

    public static void setOpWifiTime(Context context, int value) {
        putInt(context, "op_wifi_time", value);
    }

    public static int getWifiIntervalTime(Context context) {
        return getInt(context, "op_wifi_time", 0);
    }

    public static void setIsOpWfs(Context context, int value) {
        putInt(context, "is_op_wfs", value);
    }

    public static boolean isRemoteWifiAdOpen(Context context) {
        return getInt(context, "is_op_wfs", 0) == 1;
    }

    // Server values stored and not read in this app.
    public static void setCac(Context context, int value) {
        putInt(context, "cac", value);
    }

    public static void setLgot(Context context, long value) {
        putLong(context, "lgot", value);
    }

    public static void setSnm(Context context, int value) {
        putInt(context, "snm", value);
    }

    public static void setIsOut(Context context, int value) {
        putInt(context, "is_out", value);
    }

    public static void setApNo(Context context, String value) {
        putString(context, "ap_no", value);
    }

    public static void setAogN(Context context, String value) {
        putString(context, "aog_n", value);
    }

    public static void setApVn(Context context, String value) {
        putString(context, "ap_vn", value);
    }

    public static void setApVc(Context context, int value) {
        putInt(context, "ap_vc", value);
    }

    public static void setApAl(Context context, String value) {
        putString(context, "ap_al", value);
    }

    public static void setApId(Context context, String value) {
        putString(context, "ap_id", value);
    }

    public static void setIsObf(Context context, int value) {
        putInt(context, "is_obf", value);
    }

    public static void setUlkTime(Context context, int value) {
        putInt(context, "ulk_time", value);
    }

    public static void setUlkShowTime(Context context, int value) {
        putInt(context, "ulk_show_time", value);
    }

    public static void setLkHc(Context context, int value) {
        putInt(context, "lk_hc", value);
    }

    public static void setIsShowLockNews(Context context, int value) {
        putInt(context, "is_show_lock_news", value);
    }

    public static void setLockNewsTime(Context context, int value) {
        putInt(context, "lock_news_time", value);
    }

    public static void setIsComeShowAd(Context context, int value) {
        putInt(context, "is_come_show_ad", value);
    }

    public static void setComeShowAdTime(Context context, int value) {
        putInt(context, "come_show_ad_time", value);
    }

    public static void setIsQuitShowAd(Context context, int value) {
        putInt(context, "is_quit_show_ad", value);
    }

    public static void setQuitShowAdTime(Context context, int value) {
        putInt(context, "quit_show_ad_time", value);
    }

    public static void setScreenPkg(Context context, String value) {
        putString(context, "screen_pkg", value);
    }

    public static void setIsOpSms(Context context, int value) {
        putInt(context, "is_op_sms", value);
    }

    public static void setOpSmsTime(Context context, int value) {
        putInt(context, "op_sms_time", value);
    }

    public static void setIsOpCall(Context context, int value) {
        putInt(context, "is_op_call", value);
    }

    public static void setOpCallTime(Context context, int value) {
        putInt(context, "op_call_time", value);
    }

    public static void setIsOpSs(Context context, int value) {
        putInt(context, "is_op_ss", value);
    }

    public static void setIsOpCs(Context context, int value) {
        putInt(context, "is_op_cs", value);
    }

    public static void setIsOpWh(Context context, int value) {
        putInt(context, "is_op_wh", value);
    }

    public static void setOpWhTime(Context context, long value) {
        putLong(context, "op_wh_time", value);
    }

    public static void setIsOpWhs(Context context, int value) {
        putInt(context, "is_op_whs", value);
    }

    public static void setIsOpPic(Context context, int value) {
        putInt(context, "is_op_pic", value);
    }

    public static void setOpPicTime(Context context, int value) {
        putInt(context, "op_pic_time", value);
    }

    public static void setIsOpPics(Context context, int value) {
        putInt(context, "is_op_pics", value);
    }

    public static void setIsOpVd(Context context, int value) {
        putInt(context, "is_op_vd", value);
    }

    public static void setOpVdTime(Context context, int value) {
        putInt(context, "op_vd_time", value);
    }

    public static void setIsOpVds(Context context, int value) {
        putInt(context, "is_op_vds", value);
    }

    public static void setIsOpJp(Context context, int value) {
        putInt(context, "is_op_jp", value);
    }

    public static void setOpJpTime(Context context, int value) {
        putInt(context, "op_jp_time", value);
    }

    public static void setIsOpJps(Context context, int value) {
        putInt(context, "is_op_jps", value);
    }

    public static void setIsOpCg(Context context, int value) {
        putInt(context, "is_op_cg", value);
    }

    public static void setOpCgTime(Context context, int value) {
        putInt(context, "op_cg_time", value);
    }

    public static void setIsOpCgs(Context context, int value) {
        putInt(context, "is_op_cgs", value);
    }
}
