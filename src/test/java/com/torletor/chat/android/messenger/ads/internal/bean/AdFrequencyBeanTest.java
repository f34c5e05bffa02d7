/*
 * Checks AdFrequencyBean's parse of its comma-separated window string. Five numeric fields are
 * taken as given, while four fields or one non-number leave every field at its default of
 * 0,0,24,1,1. One bad field therefore discards all five, not just itself.
 */
package com.torletor.chat.android.messenger.ads.internal.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The stored window format "enabled,startHour,endHour,maxShows,intervalHours". */
public class AdFrequencyBeanTest {

    private static String fields(AdFrequencyBean bean) {
        return bean.enabled + "," + bean.startHour + "," + bean.endHour + "," + bean.maxShows + "," + bean.intervalHours;
    }

    @Test
    public void parsesFiveFieldsElseKeepsDefaults() {
        assertEquals("1,2,3,4,5", fields(new AdFrequencyBean("1,2,3,4,5")));
        assertEquals("0,0,24,1,1", fields(new AdFrequencyBean("1,2,3,4")));
        assertEquals("0,0,24,1,1", fields(new AdFrequencyBean("x,2,3,4,5")));
    }
}
