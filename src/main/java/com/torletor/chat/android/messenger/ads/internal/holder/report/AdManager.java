/*
 * Coordinates ad loading and reporting for numbered positions. prepareAds loads the position's
 * source keys off the main thread, then walks them in order on the main thread, asking one source
 * at a time until one succeeds, the shared pool already holds an unused ad, or the list runs out.
 * The static on* callbacks report events, update the pool and display counters, and notify the
 * listener registered for the ad's position. getBestAd chooses among pooled ads without removing
 * them.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.torletor.chat.android.messenger.ads.external.common.AdDataManager;
import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;
import com.torletor.chat.android.messenger.ads.internal.repository.AdRepository;
import com.torletor.chat.android.messenger.ads.internal.holder.AdHolderFactory;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pool and the show, click and display listeners are static and shared by every instance. Load
 * listeners and pending requests belong to one instance.
 */
public class AdManager {
    /**
     * Shared by every instance, so ads loaded for one position can serve any other position that
     * lists the same source key.
     */
    private static AdPool adPool = new AdPool();

    private static SparseArray<ShowListener> showListeners = new SparseArray<>();

    private static SparseArray<ClickListener> clickListeners = new SparseArray<>();

    private static SparseArray<DisplayListener> displayListeners = new SparseArray<>();

    private SparseArray<LoadListener> loadListeners = new SparseArray<>();
    private Context context;
    /**
     * Holds in-flight requests per source key, so a duplicate source joins the existing request
     * instead of starting a new one.
     */
    private AdCacheManager requestPool;

    public AdManager(Context context) {
        this.context = context;
        requestPool = new AdCacheManager(this.context);
    }


    /**
     * Stamps the load time and puts the ad in the pool, which trims it at once.
     */
    public static void onAdLoaded(int position, AdItem adItem) {
        AdDataManager.reportLoaded(adItem);
        // The load time is stamped before addAd, because addAd trims the pool at once.
        adItem.setLoadTime(System.currentTimeMillis());
        adPool.addAd(adItem);

        AdDataManager.reportLoad(position,
                adItem.getSource().getAdType(),
                adItem.getSource().getAdStyle());
    }

    public static void onAdError(int position, AdItem adItem, String msg) {
        AdDataManager.reportErrorEvent(adItem, msg);
        AdDataManager.reportError(position,
                adItem.getSource().getAdType(),
                adItem.getSource().getAdStyle(),
                msg);
    }

    public static void onAdClicked(AdItem adItem) {
        AdDataManager.reportAdClick(adItem);
        // The ad's stored position is whatever the last prepareBuilder call set.
        AdDataManager.reportClick(adItem.getPosition(),
                adItem.getSource().getAdType(),
                adItem.getSource().getAdStyle());

        // The ad leaves the pool before the click listener runs.
        adPool.removeAd(adItem);
        ClickListener listener = clickListeners.get(adItem.getPosition());
        if (listener != null) {
            listener.onClick();
        }
    }

    public static void onAdDisplayed(AdItem adItem) {
        AdDataManager.reportDisplay(adItem);
        // Reports the previous display time, which is 0 on the first display, because the new time
        // is set afterwards.
        AdDataManager.reportShow(adItem.getPosition(),
                adItem.getSource().getAdType(),
                adItem.getSource().getAdStyle(),
                adItem.getDisplayTime());

        // From this point isUnused is false, so hasUnusedAd no longer counts the ad and it sorts
        // behind unused ads.
        adItem.setDisplayTime(System.currentTimeMillis());

        DisplayListener listener = displayListeners.get(adItem.getPosition());
        if (listener != null) {
            listener.onDisplay();
        }

        final int adType = adItem.getSource().getAdType();

        // Types 2, 8 and 12 share one display counter and leave the pool at once. Types 3 and 9,
        // and types 11 and 13, only share counters. Other types record nothing.
        switch (adType) {
            case 2:
            case 8:
            case 12:
                AdPrefs.recordDisplay(2);
                adPool.removeAd(adItem);
                break;
            case 3:
            case 9:
                AdPrefs.recordDisplay(3);
                break;
            case 11:
            case 13:
                AdPrefs.recordDisplay(11);
                break;
        }


        // Ads of source style 4 also leave the pool once displayed, whatever their type.
        if (adItem.getSource().getAdStyle() == 4) {
            adPool.removeAd(adItem);
        }

    }

    /**
     * A dismissal fires the ShowListener registered for the position.
     */
    public static void onAdDismissed(AdItem adItem) {
        AdDataManager.reportDismiss(adItem.getPosition(),
                adItem.getSource().getAdType(), adItem.getSource().getAdStyle());
        ShowListener listener = showListeners.get(adItem.getPosition());
        if (listener != null) {
            listener.onShow();
        }
    }

    public void prepareAds(final int position) {
        // Without a network, nothing happens and the pool is not even trimmed.
        if (!AppUtils.isNetworkAvailable(context)) {
            return;
        }

        adPool.trimPool();
        // Source keys are loaded on a worker thread, but the request chain is posted to the main
        // looper, so requestNext and every listener callback run there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdLog.logWarnMessage("UmReport", " prepare " + AdDataManager.getPositionName(position));
                final ArrayList<AdSourceKey> list = AdRepository.loadSourceKeys(position);
                if (list == null || list.size() <= 0) {
                    return;
                }
                // One counter shared by every step of this chain. Each request attempt advances it
                // by one.
                final AtomicInteger requestIndex = new AtomicInteger(0);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        requestNext(position, list, requestIndex, new AdRequestListener() {
                            @Override
                            public void onAdError(AdRequest2 request, AdItem adItem, String reason) {
                                // An error or an empty result moves on to the next source. For
                                // keys A, B and C, a failure on A tries B, and a failure on C
                                // exhausts the list.
                                requestNext(position, list, requestIndex, this);
                            }

                            @Override
                            public void onNoAd(AdRequest2 request) {
                                requestNext(position, list, requestIndex, this);
                            }

                            @Override
                            public void onAdReady(AdRequest2 request, AdItem adItem) {
                                // A ready ad ends the chain, and the LoadListener registered on
                                // this instance for the position is notified.
                                LoadListener listener = loadListeners.get(position);
                                if (listener != null) {
                                    listener.onLoaded(adItem);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private void requestNext(final int position,
                             final ArrayList<AdSourceKey> list,
                             final AtomicInteger requestIndex,
                             final AdRequestListener listener) {
        // The index reached the end of the list, meaning every source was tried. With three keys,
        // this happens on the call after the index hits 3.
        if (list.size() <= requestIndex.get()) {
            AdDataManager.reportAdError("all_request_error",
                    AdDataManager.getPositionName(position));
            return;
        }

        // An unused pooled ad for any listed source ends the chain without a request.
        if (adPool.hasUnusedAd(list)) {
            AdLog.logWarning("UmReport",
                    " prepare " + AdDataManager.getPositionName(position)
                            + " adpool have unused one");
            return;
        }

        // The index advances before any of the checks below, so a skipped source is never retried
        // in this chain.
        AdSourceKey sourceKey = list.get(requestIndex.getAndIncrement());

        // A source of type 0 ends the chain right there, with no report and no further sources
        // tried.
        if (sourceKey.getAdType() == 0) {
            return;
        }


        if (requestPool.contains(sourceKey)) {
            // The listener joins the pending request for this key, and the chain waits on that
            // result.
            requestPool.addListener(sourceKey, position, listener);
            AdLog.logWarning("UmReport",
                    " prepare " + AdDataManager.getPositionName(position)
                            + " requestpool have the same one");
            return;
        }
        
        AdRequest2 request = AdHolderFactory.create(sourceKey);

        if (request == null) {
            Map<String, String> msgMap = new HashMap<String, String>();
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                msgMap.put("vName_adSource", info.versionName + "_" + AdDataManager.getNetworkName(sourceKey.getAdType()));
            } catch (Exception e) {
            }
            MobclickAgent.onEvent(context, "NoSuchRequestError", msgMap);
            // The chain moves straight to the next source, recursing once per source that is
            // skipped.
            requestNext(position, list, requestIndex, listener);
            return;
        }

        // A source without a usable ad id is reported and skipped.
        if (!request.hasUsableAdId()) {
            Map<String, String> msgMap = new HashMap<String, String>();
            msgMap.put("ad_msg", position + "__" + sourceKey.toString());
            MobclickAgent.onEvent(context, "adid_invailable_count", msgMap);
            requestNext(position, list, requestIndex, listener);
            return;
        }

        // The listener is registered before the request is cached, so its callback has a target.
        request.setPosition(position);
        requestPool.addListener(sourceKey, position, listener);
        requestPool.cache(request);
    }

    /**
     * Picks the best pooled ad across this position's sources: unused first, then the oldest
     * display. The ad stays in the pool. Returns null when there is no source list or no pooled ad.
     */
    public AdItem getBestAd(final int position) {

        // load sequence
        final ArrayList<AdSourceKey> list = AdRepository.loadSourceKeys(position);
        if (list == null) {
            return null;
        }

        // Merges the ads of every listed source before sorting, so the ranking spans all of this
        // position's sources.
        ArrayList<AdItem> bestList = new ArrayList<>();
        for (AdSourceKey sourceKey : list) {
            ArrayList<AdItem> l = adPool.getAdsOf(sourceKey);
            if (l == null) {
                continue;
            }

            bestList.addAll(l);
        }

        if (bestList.size() == 0) {
            return null;
        }

        // Ascending by display time: unused ads come first, then the oldest display. For displays
        // at 0, 300 and 100, the ad at 0 is returned.
        Collections.sort(bestList, AdItem.PRIORITY_COMPARATOR);
        return bestList.get(0);
    }

    /**
     * Load listeners are per instance, unlike the static show, click and display listeners.
     */
    public void setLoadListener(int position, LoadListener listener) {
        loadListeners.put(position, listener);
    }

    public void removeLoadListener(int position) {
        loadListeners.remove(position);
    }

    public void setShowListener(int position, ShowListener listener) {
        showListeners.put(position, listener);
    }

    public void removeShowListener(int position) {
        showListeners.remove(position);
    }
    
    public void setDisplayListener(int position, DisplayListener listener) {
        displayListeners.put(position, listener);
    }

    public void removeDisplayListener(int position) {
        displayListeners.remove(position);
    }
    
    public void setClickListener(int position, ClickListener listener) {
        clickListeners.put(position, listener);
    }

    public void removeClickListener(int position) {
        clickListeners.remove(position);
    }

    public static interface LoadListener {
        void onLoaded(AdItem adItem);
    }

    public static interface ShowListener {
        void onShow();
    }

    public static interface ClickListener {
        void onClick();
    }

    public static interface DisplayListener {
        void onDisplay();
    }

}
