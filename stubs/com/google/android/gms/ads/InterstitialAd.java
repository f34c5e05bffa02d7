// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads by ad unit id; show() reports the ad opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: loaded for an ad unit id, no fill without one. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The SDK throws IllegalStateException when loadAd is called before a unit id is
                // set. Here an empty id only reports no fill.
                if (TextUtils.isEmpty(adUnitId)) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Reports the ad opened, then closed, as if the user closed it at once. */
    public void show() {
        Handler handler = new Handler(Looper.getMainLooper());
        // This reports the ad opened even when none was loaded. The SDK shows nothing when no ad
        // is loaded and only logs a warning.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed();
            }
        });
    }
}
