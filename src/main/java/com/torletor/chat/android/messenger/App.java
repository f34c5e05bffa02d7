package com.torletor.chat.android.messenger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.AppCtx;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AdInitializer;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.external.config.ByteTextHelper;
import com.torletor.chat.android.messenger.ads.internal.lock.SupportService;
import com.umeng.analytics.MobclickAgent;

/**
 * Application entry point. It keeps itself and its context in static fields so other code can
 * reach them without being passed a Context.
 */
public class App extends Application {

    public static App instance;
    public static Context appContext;
    public static AppCtx appCtx;
    public static String channel;
    public static int startMode = 0;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        ByteTextHelper.selectCharFromText();
        instance = this;
        appContext = this;
        // appCtx is built from the application context and the key stored in AdPrefs. The SDK
        // calls below take it, so it must be set before them.
        appCtx = AppCtx.newInstance(this.getApplicationContext(), AdPrefs.getAppKey(this.getApplicationContext()));
        channel = AdPrefs.getChannel(this.getApplicationContext());
        initAnalytics();
        FacebookSdk.sdkInitialize(appCtx, AdPrefs.getChannel(appContext));
        AppEventsLogger.activateApp(appCtx);
        AdInitializer.initialize(this);
        getTracker();
        // The initialized flag is reset to false on every process start.
        AdPrefs.setInitialized(appContext, false);
        AppUtils.cacheInstalledPackages(appContext);
        // The first-launch time is written only while the stored value is 0, so later launches
        // keep the first timestamp.
        long firstLaunch = AdPrefs.getFirstLaunchTime(appContext);
        if (firstLaunch == 0) {
            AdPrefs.setFirstLaunchTime(appContext, System.currentTimeMillis());
        }
        Intent intent = new Intent(this, SupportService.class);
        startService(intent);
    }

    /**
     * If an analytics class is absent at runtime, NoClassDefFoundError is caught so startup
     * continues without these settings.
     */
    private void initAnalytics() {
        try {
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setDebugMode(false);
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.openActivityDurationTrack(false);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * The tracker is created lazily, at most once. It stays null when the package-name check
     * fails, so callers must null-check it, as trackScreen does.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            if (AppUtils.isPackageNameMatched()) {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
                // The value is in seconds: 1800 s means hits are batched for 30 minutes.
                analytics.setLocalDispatchPeriod(1800);

                tracker = analytics.newTracker("UA-XXXXXXXX-X");
                tracker.enableAdvertisingIdCollection(true);
                tracker.enableAutoActivityTracking(true);
                tracker.enableExceptionReporting(true);
            }
        }
        return tracker;
    }

    // This method sends hits to Google Analytics to track screens.
    synchronized public void trackScreen(String screenName) {
        Tracker t = getTracker();
        if (t != null) {
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
