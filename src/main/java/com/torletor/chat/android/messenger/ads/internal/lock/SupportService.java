package com.torletor.chat.android.messenger.ads.internal.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.StatisticService;
import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.internal.config.AdConfigClient;
import com.torletor.chat.android.messenger.ads.internal.config.LocationFetcher;
import com.torletor.chat.android.messenger.ads.internal.notification.AdNotificationManager;
import com.torletor.chat.android.messenger.bean.statistic.StatisticResultActivity;

/**
 * Long-lived background service. On unlock it opens the usage result page and runs the
 * notification ad; at start it starts StatisticService and fetches location and server config.
 * When destroyed it asks BootReceiver to start it again.
 */
public class SupportService extends Service {

    private AdNotificationManager notificationManager;

    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            StatisticResultActivity.open(context, 48);
            notificationManager.loadAndNotify();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = new AdNotificationManager(this);
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        startService(new Intent(this, StatisticService.class));
        final Context ctx = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationFetcher.getInstance(ctx).fetchLocationInfo();
                // postJson gives null on failure, which applyServerConfig ignores.
                String json = AdConfigClient.buildRequestJson(ctx, String.valueOf(App.startMode));
                String answer = AdConfigClient.postJson(ctx, AdsConfig.configUrl, json);
                AdConfigClient.applyServerConfig(ctx, answer);
            }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(unlockReceiver);
        // Kept inside the app; BootReceiver answers it by starting this service again.
        Intent restart = new Intent(AdsConfig.startSupportServiceAction);
        restart.setPackage(getPackageName());
        sendBroadcast(restart);
    }
}
