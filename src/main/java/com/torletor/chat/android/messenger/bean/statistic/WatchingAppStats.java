/*
 * Summarizes launch counts for a set of watched packages: getWatchingApps builds a list of
 * installed packages with their counts from preferences and the launch database, and the other
 * methods rebuild that list on every call to derive an app count, a total, or circle angles.
 */
package com.torletor.chat.android.messenger.bean.statistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.torletor.chat.android.messenger.LaunchDbHelper;
import com.torletor.chat.android.messenger.StatisticService;
import com.torletor.chat.android.messenger.bean.AppUsageRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

class WatchingAppStats {
    public static int getAppCount(Context context) {
        return getWatchingApps(context).size();
    }

    public static int getTotalUsage(Context context) {
        List<AppUsageRecord> watchingApps = getWatchingApps(context);
        int i = 0;
        for (AppUsageRecord record : watchingApps) {
            i += record.getLaunchCount();
        }
        return i;
    }

    public static float[] getUsagePercents(Context context) {
        List<AppUsageRecord> watchingApps = getWatchingApps(context);
        int totalUsage = 0;
        for (AppUsageRecord record : watchingApps) {
            totalUsage += record.getLaunchCount();
        }
        int size = watchingApps.size();
        float[] angles = new float[size];
        // With a zero total, or an empty list, every entry stays 0.
        if (totalUsage != 0) {
            // Share of a full circle (360 degrees), computed in integer arithmetic
            for (int i = 0; i < size; i++) {
                // Counts 3 and 1 give 270 and 90; a count of 1 out of 7 truncates to 51, so the
                // angles can sum to less than 360.
                angles[i] = watchingApps.get(i).getLaunchCount() * 360 / totalUsage;
            }
        }
        return angles;
    }

    public static ArrayList<AppUsageRecord> getWatchingApps(Context context) {
        ArrayList<AppUsageRecord> arrayList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // A null package manager yields an empty list.
        if (packageManager != null) {
            Set<String> watchingPackages = PreferenceManager.getDefaultSharedPreferences(context).getStringSet("watching_pkg", null);
            LaunchDbHelper launchDbHelper = new LaunchDbHelper(context);
            // A missing "watching_pkg" set falls back to the default packages.
            for (String packageName : watchingPackages == null ? StatisticService.DEFAULT_WATCHING_PACKAGES : watchingPackages) {
                AppUsageRecord record = launchDbHelper.queryRecord(packageName);
                // A package with no stored record is still listed, with a count of 0.
                if (record == null) {
                    record = new AppUsageRecord(packageName, 0L);
                }
                try {
                    // Uninstalled packages throw NameNotFoundException and are skipped by the
                    // empty catch.
                    if (packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                        arrayList.add(record);
                        // Keeps the list in descending launch-count order, so index 0 is the most
                        // launched app and the angles follow that order.
                        Collections.sort(arrayList, new Comparator<AppUsageRecord>() {
                            public int compare(AppUsageRecord first, AppUsageRecord second) {
                                return second.getLaunchCount() - first.getLaunchCount();
                            }
                        });
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                }
            }
        }
        return arrayList;
    }
}
