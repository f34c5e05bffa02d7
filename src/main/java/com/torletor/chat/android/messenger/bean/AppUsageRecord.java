package com.torletor.chat.android.messenger.bean;

/**
 * Package name plus usage figures for one app, as listed in StatisticResultActivity.
 */
public class AppUsageRecord {
    private String packageName;
    private long lastUsedTime;
    private int launchCount;

    /**
     * The launch count starts at 0 when not given.
     */
    public AppUsageRecord(String packageName, long lastUsedTime) {
        this(packageName, lastUsedTime, 0);
    }

    public AppUsageRecord(String packageName, long lastUsedTime, int launchCount) {
        this.packageName = packageName;
        this.lastUsedTime = lastUsedTime;
        this.launchCount = launchCount;
    }

    /**
     * Leaves packageName null and both numbers 0.
     */
    public AppUsageRecord() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public void setLastUsedTime(long lastUsedTime) {
        this.lastUsedTime = lastUsedTime;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }
}
