/*
 * Loads a MoPub native ad for one ad source. It creates MoPubNative with the source's ad id and a
 * network listener, registers a MoPubAdRenderer2, then sends the request. On success the NativeAd
 * is stored on a MopubNativeAd item and onAdReady is called; a failure passes the error code's
 * name to onAdError.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.MoPubAdRenderer2;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.MopubNativeAd;

public class MoPubNativeLoader extends AdRequest2 {
    public MoPubNativeLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        final MopubNativeAd adItem = new MopubNativeAd(sourceKey);
        MoPubNative mopubNative = new MoPubNative(context, sourceKey.getAdId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // The NativeAd is stored on the item before onAdReady, so the receiver can render
                // it from there.
                adItem.setExtra(nativeAd);
                listener.onAdReady(MoPubNativeLoader.this, adItem);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // The enum constant's name is used as the error text.
                listener.onAdError(MoPubNativeLoader.this, adItem, errorCode.name());
            }
        });
        // The renderer is registered before makeRequest, so it is in place when the request runs.
        mopubNative.registerAdRenderer(new MoPubAdRenderer2());
        mopubNative.makeRequest();

    }
}
