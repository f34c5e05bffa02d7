/*
 * Renderer for the KuKlu native SDK, built the same way as MoPubAdRenderer2. createAdView inflates
 * the binder's layout unattached; renderAdView casts to StaticNativeAd and calls renderNative,
 * which caches a ViewHolder per root view, binds title, text, call-to-action, main image, icon and
 * privacy icon, applies the binder's extras and shows the root. setViewBinder has to run first,
 * because createAdView and renderNative read viewBinder without a null check.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuklu.common.f;
import com.kuklu.nativeads.BaseNativeAd;
import com.kuklu.nativeads.KuKluAdRenderer;
import com.kuklu.nativeads.NativeImageHelper;
import com.kuklu.nativeads.NativeRendererHelper;
import com.kuklu.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

/**
 * 自定义 NativeAdRenderer
 */
public class NativeAdRenderer implements KuKluAdRenderer {
    //视图渲染配置
    private AdViewBinder viewBinder;
    //根视图对应的ViewHolder
    final WeakHashMap<View, ViewHolder> viewHolders;

    public NativeAdRenderer() {
        viewHolders = new WeakHashMap<View, ViewHolder>();
    }

    @Override
    public void renderAdView(View view, BaseNativeAd baseNativeAd) {
        // Callers are expected to check supports first; any other BaseNativeAd subtype makes this
        // cast throw ClassCastException.
        StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
        renderNative(view, staticNativeAd);
    }

    @Override
    public View createAdView(Context context, ViewGroup viewGroup) {
        // Passing viewGroup with attachToRoot false gives the view the parent's layout params
        // without adding it to the parent.
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, viewGroup, false);
    }

    public void renderNative(View view, StaticNativeAd staticNativeAd) {

        ViewHolder currentViewHolder = viewHolders.get(view);
        // A holder is built once per root view and reads the binder only then, so rendering the
        // same view after a new setViewBinder keeps the old view lookups.
        if (currentViewHolder == null) {
            currentViewHolder = ViewHolder.create(view, viewBinder);
            viewHolders.put(view, currentViewHolder);
        }

        bindViews(currentViewHolder, staticNativeAd);

        NativeRendererHelper.updateExtras(currentViewHolder.adView, viewBinder.extras, staticNativeAd.getExtras());

        // setVisibility skips holders without a root view, such as ViewHolder.EMPTY.
        setVisibility(currentViewHolder, View.VISIBLE);

    }

    @Override
    public boolean supports(BaseNativeAd baseNativeAd) {
        f.a(baseNativeAd);

        // Only StaticNativeAd instances are supported.
        return (baseNativeAd instanceof StaticNativeAd);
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

    public void setViewBinder(AdViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
