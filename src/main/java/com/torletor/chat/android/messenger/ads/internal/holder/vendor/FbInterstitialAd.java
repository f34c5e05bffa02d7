/*
 * Holds a loaded Facebook interstitial in extra. Binding shows it full screen and reports the
 * item's position to AdDataManager, and inflateView returns null because there is no inline view.
 * It shares the preference-based expiry of the other Facebook items, and release adds nothing to
 * the base release.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.external.common.AdDataManager;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;

public class FbInterstitialAd extends AdItem {

    public FbInterstitialAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Same expiry rule as the other items: never stale before it is loaded, then stale after the
     * configured seconds.
     */
    @Override
    public boolean isStale() {
        if (loadTime != 0) {
            int delay = AdPrefs.getAdExpirySeconds(App.appContext);
            // Example with 120 s and loadTime 10 000: a call at 130 001 ms gives 120 001 > 120
            // 000, so the item is stale; at exactly 130 000 ms it is not.
            return System.currentTimeMillis() - loadTime > delay * 1000;
        }
        return false;
    }


    @Override
    public AdViewBuilder createViewBuilder(final Context context) {


        return new AdViewBuilder(this, context) {

            @Override
            public View inflateView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindView(Object extra) {
                InterstitialAd interstitialAd = (InterstitialAd) extra;
                interstitialAd.show();
                // The report comes after show(), so it runs only if show() returns normally.
                AdDataManager.reportReplaceContext(FbInterstitialAd.class, "createHolder", FbInterstitialAd.this.position);
                return null;
            }

        };
    }


}
