/*
 * Builds a full-screen Facebook native ad for InterstitialActivity. inflateView registers this
 * builder and its context with InterstitialActivity, inflates the interstitial frame and the
 * Facebook ad layout into it, and keeps the child views. bindView fills those views from a
 * NativeAd, sizes the media view, adds the AdChoices badge and registers click targets by the
 * position's click mode; createView returns the same view and reports the display. inflateView
 * must run before bindView, which reads the fields it sets.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdDataManager;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdTemplateViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.repository.AdLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class FbAdViewHolder extends AdTemplateViewBuilder {

    View adView;
    FrameLayout adContainer;
    ImageView iconView;
    TextView titleView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout imageContainer;
    AdChoicesView adChoicesView;
    private TextView subTitleView;


    public FbAdViewHolder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View inflateView(ViewGroup adCard) {
        // An Activity taken from the card replaces the constructor's context, so inflation,
        // InterstitialActivity and the later display lookup all use the Activity itself.
        if (adCard != null) {
            Context context =adCard.getContext();
            if (context != null) {
                if (context instanceof Activity) {
                    this.context = context;
                }
            }
        }
        InterstitialActivity.setViewBuilder(this);
        InterstitialActivity.setContext(context);
        adView = LayoutInflater.from(context).inflate(R.layout.layout_match_interstitial, adCard, false);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout container = adView.findViewById(R.id.ad_container);
        // With attachToRoot true, inflate returns the root it was given, so adContainer is the
        // ad_container FrameLayout now holding the inflated layout, and the lookups below search
        // inside it.
        adContainer = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.facebook_intersitial_ads, container, true);
        iconView = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        subTitleView = adContainer.findViewById(R.id.nativeAdSubTitle);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        imageContainer = adContainer.findViewById(R.id.layout_fb_image);
        return adView;
    }


    @Override
    public View bindView(Object object) {
        NativeAd nativeAd = (NativeAd) object;
        // The tag marks the holder as bound: a second call returns the existing view unchanged,
        // even when a different NativeAd is passed.
        if (ctaButton.getTag() != null) {
            return adView;
        }
        ctaButton.setTag(nativeAd);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);

        titleView.setText(nativeAd.getAdTitle());
        subTitleView.setText(nativeAd.getAdSubtitle());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int newWidth = metrics.widthPixels;
        // Full screen width by a third of the screen height; a 1080 x 1920 screen gives 1080 x
        // 640.
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(newWidth, metrics.heightPixels / 3));
        mediaView.setNativeAd(nativeAd);

        // Created once per holder, so rebinding never stacks badges; it is placed as a 24dp square
        // at the container's bottom-start corner.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AdLayoutUtils.dpToPx(context, 24),
                    AdLayoutUtils.dpToPx(context, 24));
            params.gravity = Gravity.BOTTOM | Gravity.START;
            adContainer.addView(adChoicesView, params);
        }

        // 1: 整个广告可点击；2: 按钮和图片可点击；3: 仅按钮可点击
        int clickType = AdPrefs.getClickMode(context, adItem.getPosition());
        List<View> clickableViews = new ArrayList<>();
        // Mode 1 and any value other than 2 or 3 make the whole container clickable; 2 limits
        // clicks to the button and media view, and 3 to the button alone.
        if (clickType == 1) {
            nativeAd.registerViewForInteraction(adContainer);
        } else if (clickType == 2) {
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
        } else if (clickType == 3) {
            clickableViews.add(ctaButton);
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
        } else {
            nativeAd.registerViewForInteraction(adContainer);
        }
        AdDataManager.reportReplaceContext(FbAdViewHolder.class, "createHolder", adItem.getPosition());
        return adView;
    }

    @Override
    public View createView() {
        // The display is reported here rather than in bindView, so each createView call counts as
        // one display.
        AdManager.onAdDisplayed(adItem);
        return adView;
    }
}
