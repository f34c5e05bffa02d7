package com.torletor.chat.android.messenger.ads.internal.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.internal.act.InterstitialActivity;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.report.AdManager;

/**
 * Static entry to the ads of each position, over one AdManager made with the application context.
 */
public class AdCacheService {
    private static AdManager adManager;

    public static AdManager getAdLoader() {
        if (adManager == null) {
            adManager = new AdManager(App.appContext);
        }
        return adManager;
    }

    public static void loadAd(int position) {
        getAdLoader().prepareAds(position);
    }

    /**
     * Shows the best pooled ad into container and returns true. Otherwise returns false and shows
     * the ad into container once one loads.
     */
    public static boolean showAd(final int position, final ViewGroup container) {
        AdItem ad = getAdLoader().getBestAd(position);
        if (ad != null) {
            ad.showInto(position, container);
            return true;
        }
        getAdLoader().setLoadListener(position, new AdManager.LoadListener() {
            @Override
            public void onLoaded(AdItem adItem) {
                adItem.showInto(position, container);
            }
        });
        return false;
    }

    /**
     * Returns false when no ad is pooled. Otherwise builds the ad: a full-screen template view is
     * shown by InterstitialActivity, interstitials show themselves. The listener runs when the ad
     * closes.
     */
    public static boolean requestAd(int position, Context context, AdManager.ShowListener listener) {
        AdItem ad = getAdLoader().getBestAd(position);
        if (ad == null) {
            return false;
        }
        getAdLoader().setShowListener(position, listener);
        Object view = ad.buildData(position, context);
        if (view instanceof View) {
            Intent intent = new Intent(context, InterstitialActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Removes the load, show, display and click listeners of the position.
     */
    public static void releaseAd(int position) {
        AdManager manager = getAdLoader();
        manager.removeLoadListener(position);
        manager.removeShowListener(position);
        manager.removeDisplayListener(position);
        manager.removeClickListener(position);
    }
}
