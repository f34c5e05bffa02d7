package com.torletor.chat.android.messenger.ads.internal.request;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;

/**
 * 请求控制器
 */
public class RequestThrottle {
    private long intervalMillis = 30 * 1000;// 每次触发的最小间隔时间默认30秒
    private long lastTriggerTime;
    private long currentTime;
    private Context context;

    public RequestThrottle(Context context, int key) {
        // 单位秒
        long minInterval = AdPrefs.getRequestInterval(context, key);
        if (minInterval > 0) {
            intervalMillis = minInterval * 1000;
        }
        this.context = context;
    }

    public boolean shouldProceed() {
        currentTime = System.currentTimeMillis();

        boolean allow = false;
        if (currentTime - lastTriggerTime >= intervalMillis) {
            lastTriggerTime = currentTime;
            allow = true;
        } else {
            allow = false;
        }
        return allow;
    }
}
