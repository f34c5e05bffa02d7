/*
 * Holds a loaded Facebook banner view in extra. Its builder inflates ad_layout and moves the
 * AdView into ad_container after detaching it from any previous parent. It then reports the item's
 * position through AdDataManager and the display through AdManager. The item expires a configured
 * number of seconds after loading, and release destroys the banner after the base release.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdDataManager;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

public class FbBannerAd extends AdItem {

    public FbBannerAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    public void release() {
        super.release();
        ((AdView) extra).destroy();
    }

    /**
     * loadTime 0 means not loaded yet, so the item is not stale. With an expiry of 30 s it turns
     * stale once more than 30000 ms have passed. Expiry values above 2147483 s overflow the int
     * product.
     */
    @Override
    public boolean isStale() {
        if (loadTime != 0) {
            // The expiry is read from preferences on every call, so a changed setting also applies
            // to items that are already loaded.
            int delay = AdPrefs.getAdExpirySeconds(App.appContext);
            return System.currentTimeMillis() - loadTime > delay * 1000;
        }
        return false;
    }


    @Override
    protected AdViewBuilder createViewBuilder(final Context context) {
        return new AdViewBuilder(this, context) {
            // inflateView sets these before bindView uses them.
            View rootView;
            FrameLayout container;

            @Override
            public View inflateView(ViewGroup parent) {
                rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
                container = (FrameLayout) rootView.findViewById(R.id.ad_container);
                return rootView;
            }

            @Override
            public View bindView(Object extra) {
                AdView adView = (AdView) extra;
                // The banner may still be attached to an older layout's container, and a view with
                // a parent cannot be added again, so it is detached first.
                ViewParent viewParent = adView.getParent();

                if (viewParent != null) {
                    ((FrameLayout) viewParent).removeAllViews();
                }

                container.removeAllViews();
                container.addView(adView);

                // Runs on every bind, before the display report, using the position stored on this
                // item.
                AdDataManager.reportReplaceContext(FbBannerAd.class, "createHolder", FbBannerAd.this.position);
                AdManager.onAdDisplayed(adItem);
                return rootView;
            }


        };
    }


}
