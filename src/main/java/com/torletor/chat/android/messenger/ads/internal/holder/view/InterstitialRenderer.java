/*
 * Builds the view for a native ad shown as an interstitial inside a popup window. inflateView must
 * run first: it inflates the layout, registers this renderer and the context as static state on
 * InterstitialActivity, keeps the ad container and creates the popup whose close button dismisses
 * it. bindView then renders the native ad into that container, using a view binder that is built
 * once and cached. createView reports the display to AdManager and returns the same root view.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.kuklu.nativeads.KuKluAdRenderer;
import com.kuklu.nativeads.NativeAd;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;
import com.torletor.chat.android.messenger.ads.internal.repository.AdLayoutUtils;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdTemplateViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.AdViewBinder;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.NativeAdRenderer;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

/**
 * 插屏广告成型器
 */
public class InterstitialRenderer extends AdTemplateViewBuilder {
    /**
     * Root view from inflateView; bindView and createView both return it.
     */
    private View adView;
    /**
     * Holds the rendered ad; bindView clears it before adding the new ad view.
     */
    private FrameLayout adContainer;
    /**
     * Built on first use by getViewBinder and reused afterwards.
     */
    private AdViewBinder viewBinder;
    private PopupWindow popupWindow;
    public InterstitialRenderer(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View inflateView(ViewGroup container) {
        // Set up before bindView, which needs adContainer and adView to be set.
        adView = LayoutInflater.from(context).inflate(R.layout.activity_interstitial, container, false);
        // Static setters, so the renderer and context are shared with InterstitialActivity; a
        // later inflateView replaces them.
        InterstitialActivity.setRenderer(this);
        InterstitialActivity.setContext(context);
        adContainer = (FrameLayout) adView.findViewById(R.id.ad_container);
        popupWindow = AdLayoutUtils.createPopupWindow(adView, context);
        adView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses the popup; nothing is reported to AdManager
                // here.
                popupWindow.dismiss();
            }
        });
        return adView;
    }
    @Override
    public View bindView(Object source) {
        // The source must be the native ad SDK's NativeAd, or the cast throws ClassCastException.
        NativeAd nativeAd = (NativeAd) source;
        nativeAd.setKuKluNativeEventListener(new NativeAd.KuKluNativeEventListener() {
            @Override
            public void onImpression(View view) {}
            @Override
            public void onClick(View view) {
                // Only clicks are reported; impressions are ignored here and display is reported
                // in createView.
                AdManager.onAdClicked(adItem);
            }
        });
        KuKluAdRenderer renderer = nativeAd.getKuKluAdRenderer();
        // The binder is applied only when the SDK's renderer is this app's NativeAdRenderer, so
        // the rendered layout uses the IDs below.
        if (renderer instanceof NativeAdRenderer) {
            ((NativeAdRenderer) renderer).setViewBinder(getViewBinder());
        }
        View ad = nativeAd.createAdView(context, adContainer);
        nativeAd.prepare(ad);
        nativeAd.renderAdView(ad);
        // Existing children are removed first, so binding again replaces the old ad instead of
        // stacking a second one.
        adContainer.removeAllViews();
        adContainer.addView(ad);
        return adView;
    }
    public AdViewBinder getViewBinder() {
        if (viewBinder != null) {
            return viewBinder;
        } else {
            // Uses the interstitial layout and its title, description, main image, icon and
            // call-to-action IDs.
            viewBinder = new AdViewBinder.AdViewBinderBuilder(R.layout.kuklu_interstitial_ads)
                    .titleId(R.id.tv_ad_title)
                    .textId(R.id.tv_ad_desc)
                    .mainImageId(R.id.iv_big_image)
                    .iconImageId(R.id.iv_little_image)
                    .callToActionId(R.id.btn_ad_download)
                    .build();
            return viewBinder;
        }
    }
    @Override
    public View createView() {
        // Display is counted each time createView is called.
        AdManager.onAdDisplayed(adItem);
        return adView;
    }
}
