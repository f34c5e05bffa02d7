package com.torletor.chat.android.messenger.ads.external.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.List;

/**
 * App, package, network and preference helpers. Members without a Context use
 * AppContextHolder.appContext.
 */
public class AppUtils {
    /** The app's own package. */
    private static final String OWN_PACKAGE = "com.torletor.chat.android.messenger";
    /** Preference file of installed package name -> app label. */
    private static final String PACKAGES_FILE = "installed_packages";

    /**
     * Stores the label of every installed app under its package name.
     */
    public static void cacheInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        SharedPreferences.Editor editor = context.getSharedPreferences(PACKAGES_FILE, Context.MODE_PRIVATE).edit();
        for (ApplicationInfo info : apps) {
            editor.putString(info.packageName, info.loadLabel(pm).toString());
        }
        editor.apply();
    }

    public static void savePackageName(Context context, String packageName, String label) {
        context.getSharedPreferences(PACKAGES_FILE, Context.MODE_PRIVATE).edit().putString(packageName, label).apply();
    }

    /**
     * Removes the package and returns its stored label (an uninstalled app's label can no longer
     * be read), or null.
     */
    public static String removePackageName(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PACKAGES_FILE, Context.MODE_PRIVATE);
        String label = prefs.getString(packageName, null);
        prefs.edit().remove(packageName).apply();
        return label;
    }

    /**
     * Reads a String, Integer, Long or Boolean value from the given preference file.
     */
    public static Object getPreference(Context context, String file, String key, Class<?> type, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (type == Integer.class) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (type == Long.class) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (type == Boolean.class) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }

    /**
     * Writes a String, Integer, Long or Boolean value to the given preference file.
     */
    public static void setPreference(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /** Keeps the weather answer in preference file "config", key "weather_json". */
    public static void setWeatherJson(Context context, String json) {
        setPreference(context, "config", "weather_json", json);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppPackageName() {
        return AppContextHolder.appContext.getPackageName();
    }

    /** The version code, or 0 when it cannot be read. */
    public static int getAppVersionCode() {
        try {
            Context context = AppContextHolder.appContext;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The version name, or "" when it cannot be read. */
    public static String getAppVersionName() {
        try {
            Context context = AppContextHolder.appContext;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The manifest meta-data UMENG_CHANNEL of the application, or "" when absent. */
    public static String getUmengChannel() {
        try {
            Context context = AppContextHolder.appContext;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static String getSimCountryIso2() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }

    /** True when the running package is the app's own package. */
    public static boolean isPackageNameMatched() {
        return OWN_PACKAGE.equals(AppContextHolder.appContext.getPackageName());
    }

    public static int getHourOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
