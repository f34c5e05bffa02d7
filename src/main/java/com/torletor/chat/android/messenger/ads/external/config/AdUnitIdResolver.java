package com.torletor.chat.android.messenger.ads.external.config;

import com.torletor.chat.android.messenger.ads.AdsConfig;
import com.torletor.chat.android.messenger.ads.internal.db.GgclBean;

/**
 * Default unit id of an ad source that has no tag in the database.
 */
public class AdUnitIdResolver {

    /**
     * Facebook ids start with the app id (AdsConfig.channel) so the loaders' app-id check passes.
     */
    public static String getUnitId(GgclBean bean) {
        String suffix = bean.position + "_" + bean.style;
        switch (bean.partner) {
            case 2:
            case 8:
            case 12:
                return AdsConfig.channel + "_" + suffix;
            case 3:
            case 9:
            case 11:
            case 13:
                return "ca-app-pub-unit-" + suffix;
            case 14:
                return "mopub-" + suffix;
            default:
                return "kuklu-" + suffix;
        }
    }
}
