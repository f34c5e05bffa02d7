/*
 * Holds a loaded AdMob interstitial in extra. It has no inline view: inflateView returns null, and
 * bindView shows the interstitial full screen and returns null, so binding is what triggers
 * display.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;

public class AdmobInterstitialAd extends AdItem {

    public AdmobInterstitialAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    public AdViewBuilder createViewBuilder(Context context) {
        return new AdViewBuilder(this, context) {
            @Override
            public View inflateView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindView(Object extra) {
                InterstitialAd interstitialAd = (InterstitialAd) extra;
                // bindView does nothing besides show(). Callers get null back and must not try to
                // attach it to a layout.
                interstitialAd.show();
                return null;
            }
        };
    }
}
