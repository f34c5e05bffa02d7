package com.torletor.chat.android.messenger.ads.external.config;

import com.torletor.chat.android.messenger.ads.internal.db.GgclBean;

import java.util.ArrayList;

/**
 * Default ad sources of a slot, used when the database has none.
 */
public class BeanListBuilder {

    /**
     * Partner 2 is Facebook, 11 AdMob; style 2 is a banner, 3 a native ad, 4 an interstitial.
     * Other slots get an empty list.
     */
    public static ArrayList<GgclBean> buildBeanList(int position) {
        ArrayList<GgclBean> list = new ArrayList<GgclBean>();
        switch (position) {
            case 7:
            case 8:
            case 27:
                list.add(new GgclBean(position, 2, 3)); // shown full screen by FbAdViewHolder
                break;
            case 49:
            case 51:
                list.add(new GgclBean(position, 2, 4));
                break;
            case 28:
            case 30:
            case 31:
                list.add(new GgclBean(position, 11, 2));
                break;
            case 1:
            case 5:
            case 12:
            case 48:
            case 50:
                list.add(new GgclBean(position, 2, 3));
                break;
            default:
                break;
        }
        return list;
    }
}
