/*
 * Loads an AdMob interstitial for one ad source and reports the result to the AdRequestListener
 * given to doRequest. A new InterstitialAd is set up with the source's ad id, and a listener is
 * attached before the load starts. On load the ad object is stored on an AdmobInterstitialAd item
 * and onAdReady is called; a failed load calls onAdError. Open, leave-app and close events are
 * reported to AdManager as displayed, clicked and dismissed.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.AdmobInterstitialAd;

/**
 * AdMob广告位·大-插页大尺寸广告 加载器
 */
public class AdMobInterstitialLoader extends AdRequest2 {
    public AdMobInterstitialLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        // A new InterstitialAd per call, so one loader can serve repeated requests, each with its
        // own ad object.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(sourceKey.getAdId());
        final AdmobInterstitialAd adItem = new AdmobInterstitialAd(sourceKey);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The loaded InterstitialAd goes on the item before onAdReady; whoever shows the
                // ad later reads it from there.
                adItem.setExtra(interstitialAd);
                listener.onAdReady(AdMobInterstitialLoader.this, adItem);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Opening the full-screen ad counts as the display event.
                AdManager.onAdDisplayed(adItem);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app counts as a click.
                AdManager.onAdClicked(adItem);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The int error code is passed on as its decimal text.
                listener.onAdError(AdMobInterstitialLoader.this, adItem, "" + errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdDismissed(adItem);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
