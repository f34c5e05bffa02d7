package com.torletor.chat.android.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.internal.bean.LocationInfoBean;
import com.torletor.chat.android.messenger.ads.internal.lock.SecurityUtils;
import com.torletor.chat.android.messenger.ads.internal.lock.SupportService;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Launch screen. It starts the support service, waits until the keyguard is gone, then goes to
 * StatisticActivity. When sourceAction is empty, it goes there through an interstitial if one is
 * shown.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private ViewGroup adBannerContainer;
    private String sourceAction;
    private long startTime;
    private LocationInfoBean locationInfo;

    // Polls until the keyguard is gone, giving up after one minute
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long now = System.currentTimeMillis();
            // startTime of 0 means the flow has not started, so no timeout applies. With 200 ms
            // between polls, the 60000 ms limit allows about 300 checks.
            if (startTime != 0 && now - startTime > 60 * 1000) {
                // Pending polls are cleared before leaving so none fires after the switch.
                handler.removeCallbacksAndMessages(null);
                goToStatistic();
            } else if (SecurityUtils.isKeyguardLocked(getApplicationContext())) {
                // handleMessage ignores the message code; only the 200 ms delay matters here.
                handler.sendEmptyMessageDelayed(1, 200);
            } else {
                handler.removeCallbacksAndMessages(null);
                // Once the keyguard is gone, the screen waits another 1000 ms before moving on.
                scheduleFinish();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("toolbar".equals(sourceAction)) {
            AdPrefs.setLastToolbarTime(getApplicationContext(), System.currentTimeMillis());
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AdCacheService.loadAd(28);

        setContentView(R.layout.activity_launcher);

        adBannerContainer = (ViewGroup) findViewById(R.id.adbanner_container);

        locationInfo = new LocationInfoBean(this);

        HashMap<String, String> map = new HashMap<>();
        map.put("country", locationInfo.getCountryOrFallback());
        MobclickAgent.onEvent(this, "entry_startup_activity_count", map);

        if ("toolbar".equals(sourceAction)) {
            AdPrefs.setLastToolbarTime(getApplicationContext(), System.currentTimeMillis());
        }

        // A recreated activity skips the splash
        if (savedInstanceState != null) {
            // Restores the pair written in onSaveInstanceState. Both strings must match that
            // method exactly, or a recreated activity runs the full splash again.
            String marker = savedInstanceState.getString("k78jb3u76en");
            if (!TextUtils.isEmpty(marker) && marker.equals("jgiu3bgfrtdfg")) {
                goToStatistic();
            }
        }

        ((TextView) findViewById(R.id.app_version)).setText(AppUtils.getAppVersionName());

        startSplashFlow();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdCacheService.showAd(28, adBannerContainer);
        // App.instance is set in App.onCreate, which runs before any activity.
        App.instance.trackScreen(TAG);
    }

    /**
     * Logs the event, opens StatisticActivity and finishes this screen, so Back does not return to
     * the splash.
     */
    private void goToStatistic() {
        HashMap<String, String> map = new HashMap<>();
        map.put("country", locationInfo.getCountryOrFallback());
        MobclickAgent.onEvent(this, "entry_startup_activity_appicon_count", map);

        startActivity(new Intent(this, StatisticActivity.class));
        SplashActivity.this.finish();
    }

    private void startSplashFlow() {
        Intent intent = new Intent(this, SupportService.class);
        // startMode 1 marks a start from the splash and is set before the service starts.
        App.startMode = 1;
        startService(intent);
        // Slot 7 starts loading now, so it has the keyguard wait plus the 1 s delay to get ready.
        AdCacheService.loadAd(7);

        // startTime is set before the first message so the timeout check sees a nonzero value.
        startTime = System.currentTimeMillis();
        // 200 here is the message code, not a delay; the first poll runs at once.
        handler.sendEmptyMessage(200);
    }

    private void scheduleFinish() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the activity is already finishing, so StatisticActivity is not
                // started after the user has left.
                if (!SplashActivity.this.isFinishing()) {
                    if (!TextUtils.isEmpty(sourceAction)) {
                        goToStatistic();
                    } else {
                        boolean showingAd = AdCacheService.requestAd(7, getApplicationContext(), new AdManager.ShowListener() {
                            @Override
                            public void onShow() {
                                goToStatistic();
                            }
                        });
                        if (!showingAd) {
                            goToStatistic();
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("k78jb3u76en", "jgiu3bgfrtdfg");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending polls and the delayed runnable so neither runs after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Releases the two slots this activity loaded.
        AdCacheService.releaseAd(7);
        AdCacheService.releaseAd(28);
    }
}
