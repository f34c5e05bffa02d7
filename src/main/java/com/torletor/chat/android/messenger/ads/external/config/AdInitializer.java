package com.torletor.chat.android.messenger.ads.external.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;

/**
 * Sets the application context and stores which process is the main one.
 */
public class AdInitializer {

    public static void initialize(App app) {
        AppContextHolder.appContext = app.getApplicationContext();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                processName = info.processName;
            }
        }
        int flag = app.getPackageName().equals(processName) ? 1 : 0;
        AdPrefs.setMainProcessFlag(app, flag);
        AdPrefs.setMainProcessName(app, processName);
    }
}
