/*
 * Loads an AdMob native express ad whose size is worked out from the screen width, then reports
 * the result to the AdRequestListener given to doRequest. doRequest measures the default display,
 * derives a clamped width and height, and sets up a NativeExpressAdView with the source's ad id.
 * The listener stores the loaded view on an AdmobNativeExpressAd item and calls onAdReady, or
 * calls onAdError on failure. Close and leave-app events go to AdManager.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.torletor.chat.android.messenger.ads.internal.repository.AdLayoutUtils;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.AdmobNativeExpressAd;

/**
 * AdMob广告位·中-自定义模板原生广告 加载器
 */
public class AdMobNativeExpressLoader extends AdRequest2 {
    public AdMobNativeExpressLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        final NativeExpressAdView adView = new NativeExpressAdView(context);
        String unitId = sourceKey.getAdId();

        // 获取屏幕宽高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Width is the value from AdLayoutUtils.pxToDp for the screen width minus 20, kept within
        // 280..1200. For example, 360 from pxToDp gives 340, which is inside the range.
        int adWidth = AdLayoutUtils.pxToDp(context, metrics.widthPixels) - 20;
        if (adWidth < 280) {
            adWidth = 280;
        } else if (adWidth > 1200) {
            adWidth = 1200;
        }
        // Height is the width scaled by 159/320 in integer math, minus 20, kept within 250..1200.
        // A width of 340 gives 54060 / 320 = 168, minus 20 is 148, so the height is raised to 250.
        // A width of 780 gives 387 - 20 = 367, which is kept as it is.
        int adHeight = adWidth * 159 / 320 - 20;
        if (adHeight < 250) {
            adHeight = 250;
        } else if (adHeight > 1200) {
            adHeight = 1200;
        }
        // The request is built here, but it is only sent after the unit id, size and listener are
        // set.
        AdSize size = new AdSize(adWidth, adHeight);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdUnitId(unitId);
        adView.setAdSize(size);
        final AdmobNativeExpressAd adItem = new AdmobNativeExpressAd(sourceKey);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onAdDismissed(adItem);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                listener.onAdError(AdMobNativeExpressLoader.this, adItem, "" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // Leaving the app is reported as a click.
                AdManager.onAdClicked(adItem);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is stored on the item before onAdReady, so the receiver can add it to
                // its layout.
                adItem.setExtra(adView);
                listener.onAdReady(AdMobNativeExpressLoader.this, adItem);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(adRequest);
    }
}
