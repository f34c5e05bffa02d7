/*
 * Loads a MoPub interstitial for one ad source. It creates a MoPubInterstitial with the source's
 * ad id and the given context, attaches a listener and calls load. The listener stores the loaded
 * interstitial on a MopubInterstitialAd item and calls onAdReady, or calls onAdError with the
 * error code's name. Shown, clicked and dismissed events go to AdManager.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.MopubInterstitialAd;

/**
 * MoPub大尺寸广告 加载器
 */
public class MoPubInterstitialLoader extends AdRequest2 {
    public MoPubInterstitialLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        // The item is created before the SDK object so the listener's callbacks can report against
        // it.
        final MopubInterstitialAd adItem = new MopubInterstitialAd(sourceKey);
        MoPubInterstitial mopubInterstitialAd = new MoPubInterstitial(context, sourceKey.getAdId());
        mopubInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                // The interstitial from the callback is stored on the item so it can be shown
                // later through the item.
                adItem.setExtra(interstitial);
                listener.onAdReady(MoPubInterstitialLoader.this, adItem);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                // The enum constant's name is used as the error text.
                listener.onAdError(MoPubInterstitialLoader.this, adItem, errorCode.name());
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                // Shown, clicked and dismissed map to AdManager's displayed, clicked and dismissed
                // reports.
                AdManager.onAdDisplayed(adItem);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdManager.onAdClicked(adItem);
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                AdManager.onAdDismissed(adItem);
            }
        });
        // The listener must be set before load so that it receives this load's result.
        mopubInterstitialAd.load();
    }
}
