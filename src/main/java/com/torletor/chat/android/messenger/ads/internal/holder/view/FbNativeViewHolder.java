/*
 * Renders a Facebook NativeAd as an in-list card. inflateView inflates ad_layout, picks the
 * no-image or the standard Facebook layout depending on whether the position is special, and keeps
 * its child views. bindView relies on those fields: it fills them once per holder, sizes the media
 * view from the cover image, adds the AdChoices badge, registers click targets by the position's
 * click mode and reports the display to AdManager.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.torletor.chat.android.messenger.R;
import com.torletor.chat.android.messenger.ads.external.common.AdDataManager;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AdPositions;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdViewBuilder;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.repository.AdLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class FbNativeViewHolder extends AdViewBuilder {


    View adView;
    ViewGroup adContainer;
    ImageView iconView;
    TextView titleView;
    TextView bodyView;
    MediaView mediaView;
    Button ctaButton;
    FrameLayout imageContainer;
    AdChoicesView adChoicesView;

    public FbNativeViewHolder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    @Override
    public View inflateView(ViewGroup adCard) {
        if (adCard != null) {
            Context context =adCard.getContext();
            if (context != null) {
                // The application context of the card's Activity replaces the constructor's
                // context, so the holder keeps no reference to the Activity.
                if (context instanceof Activity) {
                    this.context = ((Activity)context).getApplicationContext();
                }
            }
        }
        adView = LayoutInflater.from(context).inflate(R.layout.ad_layout, adCard, false);
        FrameLayout container = adView.findViewById(R.id.ad_container);
        // Both branches inflate into container with attachToRoot true, so adContainer is container
        // itself either way; only the inflated children differ.
        if (AdPositions.isSpecialPosition(adItem.getPosition())) {
            adContainer = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.facebook_native_ads_no_image, container, true);
        } else {
            adContainer = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.facebook_native_ads, container, true);
        }
        iconView = adContainer.findViewById(R.id.nativeAdIcon);
        titleView = adContainer.findViewById(R.id.nativeAdTitle);
        bodyView = adContainer.findViewById(R.id.nativeAdBody);
        mediaView = adContainer.findViewById(R.id.nativeAdMedia);
        ctaButton = adContainer.findViewById(R.id.nativeAdCallToAction);
        imageContainer = adContainer.findViewById(R.id.layout_fb_image);
        return adView;
    }


    @Override
    public View bindView(Object object) {
        NativeAd nativeAd = (NativeAd) object;
        // A tagged button means bind already ran; later calls, with any ad, return the same view
        // and skip the display report.
        if (ctaButton.getTag() != null) {
            return adView;
        }
        ctaButton.setTag(nativeAd);
        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);

        titleView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());
        // An empty or null body hides the body row so it takes no space.
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        int imageWidth = coverImage.getWidth();
        int imageHeight = coverImage.getHeight();

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        int width = metrics.widthPixels - AdLayoutUtils.dpToPx(context, 16);
        // Width is the screen width minus 16dp; height keeps the cover's aspect ratio, capped at a
        // third of the screen height. Example: on a 1080 x 1920 screen where 16dp is 48px the
        // width is 1032, and a 1200 x 628 cover scales to 540, below the 640 cap. A zero cover
        // width with a nonzero height gives an infinite ratio; the int cast turns it into
        // Integer.MAX_VALUE, so the cap applies.
        int scaleHeight = (int) ((double) width / imageWidth * imageHeight);
        int newHeight = Math.min(scaleHeight, metrics.heightPixels / 3);
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(width, newHeight));
        mediaView.setNativeAd(nativeAd);


        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AdLayoutUtils.dpToPx(context, 24),
                    AdLayoutUtils.dpToPx(context, 24));
            params.gravity = Gravity.END;
            // Special positions put the badge in the ad container; other positions put it over the
            // image container, at the end edge.
            if (AdPositions.isSpecialPosition(adItem.getPosition())) {
                adContainer.addView(adChoicesView, params);
            } else {
                imageContainer.addView(adChoicesView, params);
            }
        }

        // 1: 整个广告可点击；2: 按钮和图片可点击；3: 仅按钮可点击
        int clickType = AdPrefs.getClickMode(context, adItem.getPosition());
        List<View> clickableViews = new ArrayList<>();
        // Mode 1 and any unknown value make the whole container clickable; 2 allows the button and
        // media view, and 3 only the button.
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
        AdDataManager.reportReplaceContext(FbNativeViewHolder.class, "createHolder", adItem.getPosition());
        AdManager.onAdDisplayed(adItem);
        return adView;
    }
}
