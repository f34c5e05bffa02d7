package com.torletor.chat.android.messenger.ads.internal.bean;

import com.torletor.chat.android.messenger.ads.external.common.AdBlockChecker;

/**
 * 序列化格式：
 * enabled,startHour,endHour,maxShows,intervalHours
 */
public class AdFrequencyBean {
    /**
     * 0: 不能显示广告
     */
    public int enabled = 0;
    public int startHour = 0;
    public int endHour = 24;
    public int maxShows = 1;
    public int intervalHours = 1;

    public AdFrequencyBean() {
    }

    public AdFrequencyBean(String serial) {
        if (!AdBlockChecker.isEmpty(serial)) {
            String[] temp = serial.split(",");
            if (temp != null && temp.length == 5) {
                try {
                    enabled = Integer.valueOf(temp[0]);
                    startHour = Integer.valueOf(temp[1]);
                    endHour = Integer.valueOf(temp[2]);
                    maxShows = Integer.valueOf(temp[3]);
                    intervalHours = Integer.valueOf(temp[4]);
                } catch (Exception e) {
                }
            }
        }
    }

    public String serialize() {
        return enabled + "," + startHour + "," + endHour + "," + maxShows + "," + intervalHours;
    }

    public void reset() {
        enabled = 0;
        startHour = 0;
        endHour = 24;
        maxShows = 1;
        intervalHours = 1;
    }
}
