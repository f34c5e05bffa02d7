/*
 * Holds a loaded MoPub native ad in extra. View building goes to a new MopubViewHolder on each
 * call, and release destroys the native ad after the base release.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;

import com.mopub.nativeads.NativeAd;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.view.MopubViewHolder;

public class MopubNativeAd extends AdItem {

    public MopubNativeAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    protected AdViewBuilder createViewBuilder(Context context) {

        // A fresh holder per call means builders never share inflated views.
        return new MopubViewHolder(this, context);
    }

    @Override
    public void release() {
        super.release();
        ((NativeAd) extra).destroy();
    }

}
