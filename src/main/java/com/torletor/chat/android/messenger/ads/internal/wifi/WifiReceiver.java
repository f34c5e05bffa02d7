package com.torletor.chat.android.messenger.ads.internal.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;

/**
 * Handles connectivity broadcasts. When shouldShowWifiAd allows it, opens WifiActivity three
 * seconds later for Wi-Fi or mobile connections.
 */
public class WifiReceiver extends BroadcastReceiver {
    private final String tag = getClass().getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        AdLog.logError(tag, "CONNECTIVITY_ACTION");
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            if (activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    AdLog.logError(tag, "当前WiFi连接可用 ");
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ssid = wifiInfo.getSSID();
                    AdLog.logError(tag, "连接到网络 SSID " + ssid);
                    launchWifiActivity(context, ssid);
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    AdLog.logError(tag, "当前移动网络连接可用 ");
                    // Mobile connections reuse the same page, with a fixed label in place of an
                    // SSID.
                    launchWifiActivity(context, "mobile network");
                }
            } else {
                AdLog.logError(tag, "当前没有网络连接，请确保你已经打开网络 ");
            }
        } else {
            AdLog.logError(tag, "网络关闭 ");
        }
    }


    /**
     * The timestamp is written before the delayed launch. Another broadcast within the interval is
     * turned away even though the page has not opened yet.
     */
    private void launchWifiActivity(final Context context, final String wifiName) {
        if (shouldShowWifiAd(context)) {
            //更新时间戳
            AdPrefs.setLastWifiShowTime(context, System.currentTimeMillis());
            //显示WifiActivity
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() { //延3秒再开启广告
                @Override
                public void run() {
                    Intent wifiChangedIntent = new Intent(context, WifiActivity.class);
                    //从非Activity的Context启动必须加此flag
                    wifiChangedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    wifiChangedIntent.putExtra("wifi_name", wifiName);
                    context.startActivity(wifiChangedIntent);
                }
            }, 3 * 1000);

        }
    }

    /**
     * True only when the remote switch is on and more than the interval has passed since the last
     * launch.
     */
    public boolean shouldShowWifiAd(Context context) {
        boolean shouldShow = false;
        //查询是否打开开关
        boolean isServerOpen = AdPrefs.isWifiServerOpen(context);
        AdLog.logError(tag, "wifi isServerOpen : " + isServerOpen);
        if (isServerOpen) {
            //打开则查询两次弹窗的间隔时间
            int wifiIntervalTime = AdPrefs.getWifiIntervalTime(context);
            AdLog.logError(tag, "WifiIntervaltime : " + wifiIntervalTime);
            long preTime = AdPrefs.getLastWifiShowTime(context);
            // The interval is in seconds, and the product is int arithmetic, so values above
            // 2,147,483 wrap. Example: 300 gives 300,000 ms, five minutes.
            if (System.currentTimeMillis() - preTime > wifiIntervalTime * 1000) {
                shouldShow = true;
            }
        }

        return shouldShow;
    }

}
