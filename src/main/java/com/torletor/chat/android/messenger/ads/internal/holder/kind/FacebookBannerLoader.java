/*
 * Loads a 320x50 Facebook Audience Network banner, but only when the app id taken from the slot id
 * matches getChannel(). The app id is the part of the slot id before the first underscore. On a
 * mismatch onAdError is called at once and nothing is loaded. Otherwise an AdView is built with
 * the application context or the given context, depending on isMainProcess. A request count is
 * logged to Umeng, and the load results are sent to the AdRequestListener and AdManager.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.common.AdBlockChecker;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.FbBannerAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Fb广告位·中-横幅广告 加载器
 */
public class FacebookBannerLoader extends AdRequest2 {
    public FacebookBannerLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    @Override
    public void doRequest(Context context, final AdRequestListener listener) {
        String slotId = sourceKey.getAdId();
        if (AdPrefs.getAdMode(context) == 1) {
            if (AdBlockChecker.isEmpty(slotId)) {
                slotId = "";
            }
        }
        // Stays "_" when the slot id is empty, so the id check below passes only if getChannel()
        // also returns "_".
        String appId = "_";
        if (!AdBlockChecker.isEmpty(slotId)) {
            // For a slot id such as "111_222", the app id becomes "111".
            String[] arr = slotId.split("_");
            if(arr.length > 0){
                appId = arr[0];
            }
        }

        final FbBannerAd adItem = new FbBannerAd(sourceKey);
        // On a mismatch the unloaded item is still passed to onAdError, with a fixed message
        // instead of an SDK error code.
        if (!getChannel().equals(appId)) {
            listener.onAdError(this, adItem, "facebook_app_id不一致！");
        } else {
            AdView adView;
            String pkgAndId;
            // In the main process the ad is built on getAppContext(), and the logged key starts
            // with "1_" and uses getPn(). Otherwise it uses the given context and its package
            // name, with the prefix "0_".
            if (isMainProcess()) {
                adView = new AdView(getAppContext(), slotId, AdSize.BANNER_320_50);
                pkgAndId = "1_" + getAppContext().getPn() + "_" + appId;
            } else {
                adView = new AdView(context, slotId, AdSize.BANNER_320_50);
                pkgAndId = "0_" + context.getPackageName() + "_" + appId;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("pkgAndId", pkgAndId);
            // The event is logged before the load, so it counts attempts and not successes.
            MobclickAgent.onEvent(context, "package_fbappid_req_count", params);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    listener.onAdError(FacebookBannerLoader.this, adItem, adError.getErrorCode() + "");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Unlike the Facebook interstitial loader, this stores the Ad passed to the
                    // callback, not the AdView variable.
                    adItem.setExtra(ad);
                    listener.onAdReady(FacebookBannerLoader.this, adItem);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.onAdClicked(adItem);
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }


    }
}
