/*
 * Holds a loaded MoPub interstitial in extra. Binding shows it full screen and returns null, and
 * inflateView also returns null because there is no inline view. release only runs the base
 * release and destroys nothing here.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;

public class MopubInterstitialAd extends AdItem {

    public MopubInterstitialAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    protected AdViewBuilder createViewBuilder(Context context) {
        return new AdViewBuilder(this ,context) {

            @Override
            public View inflateView(ViewGroup parent) {
                return null;
            }

            @Override
            public View bindView(Object extra) {
                // The cast requires extra to be a MoPubInterstitial. Callers get null back and
                // must not attach it to a layout.
                MoPubInterstitial interstitial = (MoPubInterstitial)extra;
                interstitial.show();
                return null;
            }
        };
    }

    @Override
    public void release() {
        super.release();
    }
}
