/*
 * Loads an AdMob banner for one ad source and reports the outcome to the AdRequestListener passed
 * to doRequest. doRequest builds an AdView with the source's ad id and this loader's size,
 * attaches a listener, then starts the load. On success the listener stores the view on an
 * AdmobBannerAd item and calls onAdReady. Failures go to onAdError, and close and leave-app events
 * go to AdManager.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.AdmobBannerAd;

/**
 * AdMob广告位·中-横幅广告 加载器
 */
public class AdMobBannerLoader extends AdRequest2 {
    /**
     * Size given to every AdView this loader creates; the one-argument constructor sets
     * MEDIUM_RECTANGLE.
     */
    private AdSize adSize = null;
    public AdMobBannerLoader(AdSourceKey sourceKey) {
        super(sourceKey);
        adSize = AdSize.MEDIUM_RECTANGLE;
    }
    public AdMobBannerLoader(AdSourceKey sourceKey, AdSize adSize) {
        super(sourceKey);
        this.adSize = adSize;
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(sourceKey.getAdId());
        adView.setAdSize(adSize);
        final AdmobBannerAd adItem = new AdmobBannerAd(sourceKey);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdDismissed(adItem);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The numeric error code is passed on as text, e.g. 3 becomes "3".
                listener.onAdError(AdMobBannerLoader.this, adItem, "" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app is reported to AdManager as a click.
                AdManager.onAdClicked(adItem);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored on the item before onAdReady, so the receiver can take it
                // from the item.
                adItem.setExtra(adView);
                listener.onAdReady(AdMobBannerLoader.this, adItem);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The listener is set before loadAd so that it receives the callbacks of this load.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
