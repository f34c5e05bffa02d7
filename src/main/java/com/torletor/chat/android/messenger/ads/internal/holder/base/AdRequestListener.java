/*
 * Callbacks through which a request reports an error, no ad, or a ready ad.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.base;

public interface AdRequestListener {
    void onAdError(AdRequest2 request, AdItem adItem, String reason);

    void onNoAd(AdRequest2 request);

    void onAdReady(AdRequest2 request, AdItem adItem);
}
