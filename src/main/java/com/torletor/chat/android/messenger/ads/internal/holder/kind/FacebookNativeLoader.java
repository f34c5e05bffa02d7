/*
 * Loads a Facebook Audience Network native ad, with the same gating as the Facebook interstitial
 * loader. Requests are skipped with onNoAd while AdPreferenceHelper's recorded time has not
 * expired. The slot id's prefix before the first underscore must equal getChannel(), or onAdError
 * is raised without a load. Each load that passes is counted in Umeng. An error with code 1002
 * records the time and starts the cooldown. The loaded Ad is stored on an FbNativeAd item before
 * onAdReady.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.kind;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.common.AdBlockChecker;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.renderer.AdPreferenceHelper;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;
import com.torletor.chat.android.messenger.ads.internal.holder.vendor.FbNativeAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Fb广告位·原生广告 加载器
 */
public class FacebookNativeLoader extends AdRequest2 {
    public FacebookNativeLoader(AdSourceKey sourceKey) {
        super(sourceKey);
    }

    /**
     * Overrides the base delay with 15 * 1000 = 15000.
     */
    @Override
    public long getDelay() {
        return 15 * 1000;
    }

    @Override
    public void doRequest(final Context context, final AdRequestListener listener) {
        // While the cooldown set by a code 1002 error is running, onNoAd is reported and nothing
        // is requested.
        if (!AdPreferenceHelper.isTimeExpired(context)) {
            listener.onNoAd(this);
            return;
        }
        String slotId = sourceKey.getAdId();
        if (AdPrefs.getAdMode(context) == 1) {
            if (AdBlockChecker.isEmpty(slotId)) {
                slotId = "";
            }
        }
        // Default used when the slot id is empty, so an empty slot id matches only a channel of
        // "_".
        String appId = "_";
        if (!AdBlockChecker.isEmpty(slotId)) {
            // e.g. "111_222" yields the app id "111"; a slot id without an underscore is used
            // whole.
            String[] arr = slotId.split("_");
            if (arr.length > 0) {
                appId = arr[0];
            }
        }

        final FbNativeAd adItem = new FbNativeAd(sourceKey);
        // The error is reported through the listener with a fixed message, and the SDK is never
        // called.
        if (!getChannel().equals(appId)) {
            listener.onAdError(this, adItem, "facebook_app_id不一致！");
        } else {
            final NativeAd adView;
            String pkgAndId;
            // The main process uses the application context and the "1_" prefix; other processes
            // use the given context and "0_".
            if(isMainProcess()){
                adView = new NativeAd(getAppContext(), slotId);
                pkgAndId = "1_" + getAppContext().getPn() + "_" + appId;
            }else {
                adView = new NativeAd(context, slotId);
                pkgAndId = "0_" + context.getPackageName() + "_" + appId;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("pkgAndId", pkgAndId);
            MobclickAgent.onEvent(context, "package_fbappid_req_count", params);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // The error is forwarded first; code 1002 then records the time that
                    // isTimeExpired later checks.
                    listener.onAdError(FacebookNativeLoader.this, adItem, adError.getErrorCode() + "");
                    if (adError.getErrorCode() == 1002) {
                        AdPreferenceHelper.recordTime(context);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The Ad from the callback is stored on the item before onAdReady.
                    adItem.setExtra(ad);
                    listener.onAdReady(FacebookNativeLoader.this, adItem);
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
