package com.torletor.chat.android.messenger.ads.internal.holder;

import com.google.android.gms.ads.AdSize;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.AdMobBannerLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.AdMobInterstitialLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.AdMobNativeExpressLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.FacebookBannerLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.FacebookInterstitialLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.FacebookNativeLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.MoPubInterstitialLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.MoPubNativeLoader;
import com.torletor.chat.android.messenger.ads.internal.holder.kind.NativeAdLoader;

/**
 * Maps an AdSourceKey to a loader, first by style and then by ad type. Callers must handle
 * null.
 */
public class AdHolderFactory {

    /**
     * Only styles 1 to 4 are handled; any other style returns null.
     */
    public static AdRequest2 create(AdSourceKey sourceKey) {
        switch (sourceKey.getAdStyle()) {
            case 1:
                return createStyle1(sourceKey);
            case 2:
                return createStyle2(sourceKey);
            case 3:
                return createStyle3(sourceKey);
            case 4:
                return createStyle4(sourceKey);
        }
        return null;
    }

    /**
     * Types 2, 8 and 12 go to Facebook, 3 and 9 to AdMob, 14 to MoPub and 1 to NativeAdLoader.
     * Unlike createStyle4, type 11 is not handled here and yields null.
     */
    private static AdRequest2 createStyle3(AdSourceKey sourceKey) {
        AdRequest2 ad = null;
        switch (sourceKey.getAdType()) {
            case 1:
                ad = new NativeAdLoader(sourceKey);
                break;
            case 2:
            case 8:
            case 12:
                ad = new FacebookNativeLoader(sourceKey);
                break;
            case 3:
            case 9:
                ad = new AdMobNativeExpressLoader(sourceKey);
                break;
            case 14:
                ad = new MoPubNativeLoader(sourceKey);
                break;
            default:
                break;
        }

        return ad;
    }


    /**
     * Same type groups as createStyle3, but Facebook, AdMob and MoPub get interstitial loaders, and
     * type 11 also maps to AdMob.
     */
    private static AdRequest2 createStyle4(AdSourceKey sourceKey) {
        AdRequest2 ad = null;
        switch (sourceKey.getAdType()) {
            case 1:
                ad = new NativeAdLoader(sourceKey);
                break;
            case 2:
            case 8:
            case 12:
                ad = new FacebookInterstitialLoader(sourceKey);
                break;
            case 3:
            case 9:
            case 11:
                ad = new AdMobInterstitialLoader(sourceKey);
                break;
            case 14:
                ad = new MoPubInterstitialLoader(sourceKey);
                break;
            default:
                break;
        }

        return ad;
    }

    /**
     * Only types 11 and 13 are supported, always with the fixed AdSize.BANNER.
     */
    private static AdRequest2 createStyle2(AdSourceKey sourceKey) {
        AdRequest2 ad = null;
        switch (sourceKey.getAdType()) {
            case 11:
            case 13:
                ad = new AdMobBannerLoader(sourceKey, AdSize.BANNER);
                break;
            default:
                break;
        }
        return ad;
    }

    /**
     * Types 11 and 13 overlap with createStyle2 but use the AdMobBannerLoader constructor without
     * an explicit size.
     */
    private static AdRequest2 createStyle1(AdSourceKey sourceKey) {
        AdRequest2 ad = null;
        switch (sourceKey.getAdType()) {
            case 2:
            case 8:
            case 12:
                ad = new FacebookBannerLoader(sourceKey);
                break;
            case 3:
            case 9:
            case 11:
            case 13:
                ad = new AdMobBannerLoader(sourceKey);
                break;
            default:
                break;
        }

        return ad;
    }

}
