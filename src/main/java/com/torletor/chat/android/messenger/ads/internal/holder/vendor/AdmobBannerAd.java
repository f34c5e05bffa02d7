/*
 * Its view builder inflates ad_layout. On bind it moves the AdMob banner view held in extra into
 * the layout's ad_container, detaching it from any earlier parent, and then reports the display to
 * AdManager. release runs the base release and then destroys the AdView.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.vendor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

/**
 * AdMob banner. extra must hold an AdMob AdView. There is no isStale override, so the base rule
 * applies.
 */
public class AdmobBannerAd extends AdItem {

    public AdmobBannerAd(AdSourceKey adSourceKey) {
        super(adSourceKey);
    }

    @Override
    public void release() {
        super.release();
        ((AdView) extra).destroy();
    }

    @Override
    protected AdViewBuilder createViewBuilder(final Context context) {
        return new AdViewBuilder(this, context) {

            // inflateView sets these and bindView reads them, so inflateView must run first on the
            // same builder.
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
                // A view can have only one parent, and the same AdView may still sit in the
                // container of an earlier inflated layout. It is detached there before being added
                // here, and the cast assumes that parent is a FrameLayout, as ad_container is.
                ViewParent viewParent = adView.getParent();

                if (viewParent != null) {
                    ((FrameLayout) viewParent).removeAllViews();
                }

                container.removeAllViews();
                container.addView(adView);

                // Runs on every bindView call, so rebinding the same banner reports it again.
                AdManager.onAdDisplayed(adItem);

                return rootView;
            }
        };
    }
}
