package com.torletor.chat.android.messenger;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Counts launches of the watched apps: every few seconds it reads the usage events since its
 * last look and records in LaunchDbHelper each move to the foreground of a watched package that
 * follows another package in front (a watched app's own screens changing is no new launch).
 */
public class StatisticService extends Service {

    /**
     * Watched when the "watching_pkg" preference is not set.
     */
    public static final Set<String> DEFAULT_WATCHING_PACKAGES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "com.facebook.orca",
            "com.whatsapp",
            "com.tencent.mm",
            "jp.naver.line.android",
            "com.viber.voip",
            "org.telegram.messenger",
            "com.skype.raider",
            "com.snapchat.android",
            "com.kakao.talk",
            "com.imo.android.imoim")));

    private static final long POLL_INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LaunchDbHelper launchDbHelper;
    private long lastLook;
    private String lastForeground;

    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            readEvents();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        launchDbHelper = new LaunchDbHelper(this);
        lastLook = System.currentTimeMillis();
        handler.postDelayed(poller, POLL_INTERVAL);
    }

    /**
     * Events are read from lastLook (inclusive) to now (exclusive), so none is counted twice.
     */
    private void readEvents() {
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStatsManager.queryEvents(lastLook, now);
        lastLook = now;
        Set<String> watching = PreferenceManager.getDefaultSharedPreferences(this).getStringSet("watching_pkg", null);
        if (watching == null) {
            watching = DEFAULT_WATCHING_PACKAGES;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                if (!event.getPackageName().equals(lastForeground) && watching.contains(event.getPackageName())) {
                    launchDbHelper.recordLaunch(event.getPackageName(), event.getTimeStamp());
                }
                lastForeground = event.getPackageName();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(poller);
        launchDbHelper.close();
    }
}
