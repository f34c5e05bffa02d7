/*
 * MoPub renderer that inflates the configured layout and fills it from a StaticNativeAd.
 * createAdView inflates viewBinder.layoutId; renderAdView casts the ad and runs renderNative,
 * which looks up or builds a ViewHolder for the root view, binds text and images, applies extras
 * and makes the root visible. setViewBinder must be called before either method, since both read
 * viewBinder without a null check.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.Preconditions;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

/**
 * 自定义 NativeAdRenderer
 */
public class MoPubAdRenderer2 implements MoPubAdRenderer {
    private AdViewBinder viewBinder;
    /**
     * Weak keys let a holder go away with its root view. A holder is built from the binder current
     * at the first render of that view, so a later setViewBinder does not change views already
     * seen.
     */
    private WeakHashMap<View, ViewHolder> viewHolders;


    public MoPubAdRenderer2() {
        viewHolders = new WeakHashMap<View, ViewHolder>();
    }

    @Override
    public void renderAdView(View view, BaseNativeAd baseNativeAd) {
        // Any other BaseNativeAd subtype makes this cast throw ClassCastException; supports tells
        // the caller which ads this renderer accepts.
        StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
        renderNative(view, staticNativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so viewGroup only supplies layout params and the caller must add
        // the returned view to a parent itself.
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, viewGroup, false);
    }

    public void renderNative(View view, StaticNativeAd staticNativeAd) {
        ViewHolder currentViewHolder = viewHolders.get(view);

        if (currentViewHolder == null) {
            currentViewHolder = ViewHolder.create(view, viewBinder);
            viewHolders.put(view, currentViewHolder);
        }

        bindViews(currentViewHolder, staticNativeAd);

        // Fills the views named in the binder's extras map from the ad's extras under the same
        // keys.
        NativeRendererHelper.updateExtras(currentViewHolder.adView, viewBinder.extras, staticNativeAd.getExtras());

        // The root is made visible on every render; a ViewHolder.EMPTY holder has no root view, so
        // setVisibility does nothing for it.
        setVisibility(currentViewHolder, View.VISIBLE);
    }

    private void setVisibility(final ViewHolder viewHolder, final int visibility) {
        if (viewHolder.adView != null) {
            viewHolder.adView.setVisibility(visibility);
        }
    }

    private void bindViews(final ViewHolder viewHolder, final StaticNativeAd staticNativeAd) {
        NativeRendererHelper.addTextView(viewHolder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(viewHolder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(viewHolder.callToActionView, staticNativeAd.getCallToAction());

        NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), viewHolder.mainImageView);
        NativeImageHelper.loadImageView(staticNativeAd.getIconImageUrl(), viewHolder.iconImageView);

        NativeRendererHelper.addPrivacyInformationIcon(viewHolder.privacyIconView,
                staticNativeAd.getPrivacyInformationIconImageUrl(), staticNativeAd.getPrivacyInformationIconClickThroughUrl());
    }

    @Override
    public boolean supports(BaseNativeAd baseNativeAd) {
        Preconditions.checkNotNull(baseNativeAd);
        // A null ad is rejected by the precondition check before the type test; only
        // StaticNativeAd instances are accepted.
        return (baseNativeAd instanceof StaticNativeAd);
    }

    public void setViewBinder(AdViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
