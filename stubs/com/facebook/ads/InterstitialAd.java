// Stand-in for the Facebook Audience Network SDK's InterstitialAd: loads by placement id; show() reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    /**
     * The context is ignored here, while the SDK uses it to load and show the ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper: loaded for a placement id, no fill without one. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, new AdError(AdError.NO_FILL));
                } else {
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    /** Reports the ad displayed, then dismissed, as if the user closed it at once. */
    public void show() {
        // This reports an ad displayed even when none was loaded, and it returns nothing; the
        // SDK's show() returns false when no ad is ready.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
