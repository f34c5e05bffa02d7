/*
 * Displays a MoPub NativeAd in the ad_layout card. bindView installs a click listener, hands a
 * MoPubAdRenderer2 the binder for this position, lets the ad create, prepare and render its view,
 * then puts that view alone in the container and reports the display. getViewBinder builds the
 * binder on first use and caches it. inflateView has to run first, since bindView uses
 * adContainer.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.config.AdPositions;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.AdViewBinder;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.MoPubAdRenderer2;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

public class MopubViewHolder extends AdViewBuilder {

    private View adView;
    private FrameLayout adContainer;
    private AdViewBinder viewBinder;

    public MopubViewHolder(AdItem adItem, Context context) {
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
        NativeAd nativeAd = (NativeAd) object;

        // The event listener is replaced on every bind. Impressions are ignored, and a click calls
        // AdManager.onAdClicked.
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
            }

            @Override
            public void onClick(View view) {
                AdManager.onAdClicked(adItem);
            }
        });
        MoPubAdRenderer adRenderer = nativeAd.getMoPubAdRenderer();
        // The binder is handed over only when the renderer is a MoPubAdRenderer2, whose
        // createAdView and renderNative read it without a null check.
        if (adRenderer instanceof MoPubAdRenderer2) {
            ((MoPubAdRenderer2) adRenderer).setViewBinder(getViewBinder());
        }
        // The renderer in MoPubAdRenderer2 inflates without attaching, so the view is added to
        // adContainer below; prepare and renderAdView both take this view, so it has to be created
        // first.
        final View rendererAdView = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(rendererAdView);
        nativeAd.renderAdView(rendererAdView);
        // Clearing first leaves exactly one rendered ad in the container across rebinds.
        adContainer.removeAllViews();
        adContainer.addView(rendererAdView);
        AdManager.onAdDisplayed(adItem);
        return adView;
    }

    /**
     * Cached after the first call, so the layout chosen for the position stays fixed for this
     * holder; both layouts use the same view IDs, and only the layout resource differs.
     */
    public AdViewBinder getViewBinder() {
        if (viewBinder != null) {
            return viewBinder;
        }
        if (AdPositions.isSpecialPosition(adItem.getPosition())) {
            viewBinder = new AdViewBinder.AdViewBinderBuilder(R.layout.kuklu_native_ads_no_image)
                    .titleId(R.id.tv_ad_title)
                    .textId(R.id.tv_ad_desc)
                    .mainImageId(R.id.iv_big_image)
                    .iconImageId(R.id.iv_little_image)
                    .callToActionId(R.id.btn_ad_download)
                    .build();
        } else {
            viewBinder = new AdViewBinder.AdViewBinderBuilder(R.layout.kuklu_native_ads)
                    .titleId(R.id.tv_ad_title)
                    .textId(R.id.tv_ad_desc)
                    .mainImageId(R.id.iv_big_image)
                    .iconImageId(R.id.iv_little_image)
                    .callToActionId(R.id.btn_ad_download)
                    .build();
        }
        return viewBinder;
    }
}
