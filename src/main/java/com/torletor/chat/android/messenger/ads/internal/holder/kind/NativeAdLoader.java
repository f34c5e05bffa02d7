package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.kuklu.nativeads.KuKluNative;
import com.kuklu.nativeads.NativeAd;
import com.kuklu.nativeads.NativeErrorCode;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.NativeAdRenderer;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.ImageAdView;

/**
 * KuKlu native ad loader (type 1); the ad is handed on as an ImageAdView.
 */
public class NativeAdLoader extends AdRequest2 {
    public NativeAdLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        final ImageAdView adItem = new ImageAdView(sourceKey);
        KuKluNative kukluNative = new KuKluNative(context, sourceKey.getAdId(), new KuKluNative.KuKluNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                adItem.setExtra(nativeAd);
                listener.onAdReady(NativeAdLoader.this, adItem);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                listener.onAdError(NativeAdLoader.this, adItem, errorCode.name());
            }
        });
        kukluNative.registerAdRenderer(new NativeAdRenderer());
        kukluNative.makeRequest();
    }
}
