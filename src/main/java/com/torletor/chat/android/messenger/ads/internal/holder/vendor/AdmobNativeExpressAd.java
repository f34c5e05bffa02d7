/*
 * Holds a loaded AdMob native express view in extra. A fresh AdmobViewHolder builds and binds its
 * view, and release destroys the view after the base release.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.view.AdmobViewHolder;

public class AdmobNativeExpressAd extends AdItem {


    public AdmobNativeExpressAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    public void release() {
        super.release();
        ((NativeExpressAdView) extra).destroy();
    }


    @Override
    public AdViewBuilder createViewBuilder(Context context) {
        // A new holder is created on every call, so no builder state is shared between calls.
        return new AdmobViewHolder(this, context);
    }
}
