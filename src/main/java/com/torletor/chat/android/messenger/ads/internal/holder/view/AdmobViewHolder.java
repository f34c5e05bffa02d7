/*
 * Shows an AdMob NativeExpressAdView inside the ad_layout card. inflateView inflates the card and
 * finds its container; bindView, which needs inflateView first, moves the ad view into that
 * container and reports the display to AdManager.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

public class AdmobViewHolder extends AdViewBuilder {
    View adView;
    FrameLayout adContainer;

    public AdmobViewHolder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View inflateView(ViewGroup adCard) {
        adView = LayoutInflater.from(context).inflate(R.layout.ad_layout, adCard, false);
        adContainer = adView.findViewById(R.id.ad_container);

        return adView;
    }

    @Override
    public View bindView(Object object) {
        NativeExpressAdView nativeAdView = (NativeExpressAdView) object;
        ViewParent parent = nativeAdView.getParent();
        // A view can have only one parent, so its previous parent is emptied first. That parent is
        // cast to FrameLayout, and all of its other children are removed as well.
        if (parent != null) {
            FrameLayout adLayout = (FrameLayout) parent;
            adLayout.removeAllViews();
        }
        adContainer.removeAllViews();
        adContainer.addView(nativeAdView);
        // Reported on every bind, including rebinds of the same ad.
        AdManager.onAdDisplayed(adItem);
        return adView;
    }

}
