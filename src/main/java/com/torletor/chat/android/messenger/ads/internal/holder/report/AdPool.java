package com.torletor.chat.android.messenger.ads.internal.holder.report;

import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * Ads grouped by source key. Stale ads are dropped on each trim. Each source keeps at most three
 * ads, but unused ones are never dropped to reach that.
 */
public class AdPool {
    private static final String TAG = AdPool.class.getSimpleName();
    HashMap<AdSourceKey, ArrayList<AdItem>> adsBySource = new HashMap<>();

    /**
     * Trims on every lookup, so the returned list may be shorter than what was added.
     */
    ArrayList<AdItem> getAdsOf(AdSourceKey adSourceKey) {
        trimPool();
        return adsBySource.get(adSourceKey);
    }

    /**
     * True if any listed source still holds an unused ad.
     */
    boolean hasUnusedAd(ArrayList<AdSourceKey> ks) {
        for (final AdSourceKey k : ks) {
            final ArrayList<AdItem> items = getAdsOf(k);
            if (items == null) {
                continue;
            }

            for (AdItem item : items) {
                if (k.equals(item.getSource())) {
                    if (item.isUnused()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Releases the ad even when it was not in the pool.
     */
    public void removeAd(AdItem ad) {
        final AdSourceKey adSourceKey = ad.getSource();
        ArrayList<AdItem> list = adsBySource.get(adSourceKey);
        if (list != null) {
            try {
                list.remove(ad);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ad.release();
    }

    public void addAd(AdItem ad) {
        final AdSourceKey adSourceKey = ad.getSource();
        ArrayList<AdItem> list = adsBySource.get(adSourceKey);
        if (list == null) {
            list = new ArrayList<>();
            adsBySource.put(adSourceKey, list);
        }

        list.add(ad);

        trimPool();
    }

    public void trimPool() {
        final Collection<ArrayList<AdItem>> lists = adsBySource.values();
        int removeCounter = 0;
        for (ArrayList<AdItem> list : lists) {
            if (list == null) {
                continue;
            }
            removeStale(list);
            final int size = list.size();

            if (size <= 3) {
                continue;
            }

            // Example: five ads, two unused and three displayed at times 10, 20 and 30. After
            // sorting, i skips the two unused ads, then the ads displayed at 10 and 20 are
            // released, leaving three. With four unused ads, i runs past the end and all four
            // stay.
            Collections.sort(list, AdItem.PRIORITY_COMPARATOR);
            int i = 0;
            // keep at most three ads per source; unused ads are never dropped here
            while (list.size() > 3 && i < list.size()) {
                AdItem ad = list.get(i);
                if (ad.getDisplayTime() == 0) {
                    i += 1;
                    continue;
                }

                ad.release();
                list.remove(i);
                removeCounter += 1;
            }
        }

        if (removeCounter > 0) {
            AdLog.logError(TAG, "remove " + removeCounter);
        }
    }

    /**
     * Removes stale ads without releasing them.
     */
    private void removeStale(ArrayList<AdItem> list) {
        ArrayList<AdItem> usedItems = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AdItem item = list.get(i);

            if (item.isStale()) {
                usedItems.add(item);
            }
        }

        list.removeAll(usedItems);
    }
}
