package com.torletor.chat.android.messenger.ads.internal.wifi;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.chat.android.messenger.BaseActivity;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.bean.LocationInfoBean;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.service.AdCacheService;
import com.torletor.chat.android.messenger.ads.internal.util.ResourcePicker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen page opened by WifiReceiver on a connection change. It shows the network name, a
 * live download speed and an ad.
 */
public class WifiActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();
    private ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slot 12 is filled here, shown in onResume and released in onDestroy. Slot 27 is only
        // preloaded, so loadWifiAd can request it when the page closes.
        AdCacheService.loadAd(12);
        AdCacheService.loadAd(27);

        setContentView(R.layout.activity_wifi);

        View rootView = findViewById(R.id.root);
        if (rootView != null) {
            rootView.setBackgroundResource(ResourcePicker.randomBackgroundRes());
        }

        TextView tvWifiText = (TextView) findViewById(R.id.tv_wifi_text);
        if (tvWifiText != null) {
            tvWifiText.setText(ResourcePicker.randomWifiText(getApplicationContext()));
        }

        // Null when the extra is absent, but WifiReceiver's launch always puts it.
        String wifiName = getIntent().getStringExtra("wifi_name");
        ((TextView) findViewById(R.id.tv_number)).setText(wifiName);


        speedText = (TextView) findViewById(R.id.tv_body);
        adContainer = (ViewGroup) findViewById(R.id.ad_container);
        handler = new Handler();
        // Starts the once-a-second speed loop. It reposts itself until onDestroy removes it.
        handler.post(speedUpdater);

        LocationInfoBean infoBean = new LocationInfoBean(this);
        Map<String, String> params = new HashMap<>();
        params.put("country", infoBean.getCountryOrFallback());
        MobclickAgent.onEvent(this, "enter_" + this.getClass().getSimpleName() + "_activity_count", params);
    }

    public void close(View view) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAd(12, adContainer);
    }

    @Override
    protected void onDestroy() {
        // The exit ad is requested before the slots are released and the speed loop is stopped.
        loadWifiAd();
        AdCacheService.releaseAd(12);
        // Without this the runnable keeps reposting itself after the activity is gone.
        handler.removeCallbacks(speedUpdater);
        super.onDestroy();
    }

    private TextView speedText;

    private Handler handler;

    private long lastRxBytes = 0;
    private long lastSampleTime = 0;

    private Runnable speedUpdater = new Runnable() {
        @Override
        public void run() {
            long curRxBytes = getRxBytes();
            long curTime = System.currentTimeMillis();


            // Bytes per second since the last tick. On the first tick lastSampleTime is 0, so it
            // divides by the whole clock value and shows almost 0. Example: 50,000 bytes in 500 ms
            // gives 100,000 B/s.
            long rxSpeed = (curRxBytes - lastRxBytes) * 1000 / (curTime == lastSampleTime ? curTime : (curTime - lastSampleTime));

            speedText.setText(Formatter.formatFileSize(getApplicationContext(), rxSpeed) + "/s");

            lastSampleTime = curTime;
            lastRxBytes = curRxBytes;

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Returns 0 when per-app counters are unsupported, otherwise the device-wide received total.
     */
    private long getRxBytes() {
        return (TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes()));
    }


    private void loadWifiAd() {
        boolean remoteWifiAd = AdPrefs.isRemoteWifiAdOpen(getApplicationContext());
        AdLog.logError(tag, " remote_wifi_ad " + (remoteWifiAd ? "open" : "close"));
        if (remoteWifiAd) {
            AdCacheService.requestAd(27, getApplicationContext(), new AdManager.ShowListener() {
                @Override
                public void onShow() {
                    // After the ad is shown, the slot is released and reloaded so the next exit
                    // has one ready.
                    AdCacheService.releaseAd(27);
                    AdCacheService.loadAd(27);
                }
            });
        }
    }

}
