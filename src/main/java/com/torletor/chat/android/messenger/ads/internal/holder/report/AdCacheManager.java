/*
 * Runs ad requests through one shared callback that clears per-key state before passing results
 * on. cache starts a request unless its key is still cooling down, and stores it in requests so
 * contains reports it as in flight. When the request calls back, the inner listener removes it,
 * records a cool-down deadline on ready or error, tells AdManager, and hands the result to every
 * listener registered for that key through addListener. Each key's listener list is dropped after
 * a result, so a listener waits for one result only.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.report;

import android.content.Context;
import android.util.SparseArray;

import com.torletor.chat.android.messenger.ads.external.common.AdDataManager;
import com.torletor.chat.android.messenger.ads.external.common.AdLog;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdItem;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequest2;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdRequestListener;
import com.torletor.chat.android.messenger.ads.internal.holder.base.AdSourceKey;

import java.util.HashMap;

/**
 * Tracks at most one in-flight request per source key, a cool-down deadline per key, and the
 * listeners waiting on each key, indexed by position.
 */
public class AdCacheManager {

    private Context context;
    private HashMap<AdSourceKey, AdRequest2> requests = new HashMap<>();
    private HashMap<AdSourceKey, Long> expireTimes = new HashMap<>();
    private HashMap<AdSourceKey, SparseArray<AdRequestListener>> listeners = new HashMap<>();
    /**
     * One listener instance serves every request; each callback finds its state through
     * request.getSourceKey().
     */
    AdRequestListener listener = new AdRequestListener() {

        @Override
        public void onAdReady(AdRequest2 request, AdItem adItem) {
            expire(request);
            adItem.setPosition(request.getPosition());
            AdManager.onAdLoaded(request.getPosition(), adItem);
            SparseArray<AdRequestListener> array = listenersOf(request);
            // The array is detached from the map before the loop, so a listener registered during
            // a callback lands in a new array and waits for the next result.
            listeners.remove(request.getSourceKey());
            for (int i = 0, len = array.size(); i < len; i++) {
                array.valueAt(i).onAdReady(request, adItem);
            }
        }

        @Override
        public void onAdError(AdRequest2 request, AdItem adItem, String error) {
            expire(request);
            adItem.setPosition(request.getPosition());
            AdManager.onAdError(request.getPosition(), adItem, error);
            SparseArray<AdRequestListener> array = listenersOf(request);
            listeners.remove(request.getSourceKey());
            for (int i = 0, len = array.size(); i < len; i++) {
                array.valueAt(i).onAdError(request, adItem, error);
            }
        }

        @Override
        public void onNoAd(AdRequest2 request) {
            requests.remove(request.getSourceKey());
            SparseArray<AdRequestListener> array = listenersOf(request);
            listeners.remove(request.getSourceKey());
            for (int i = 0, len = array.size(); i < len; i++) {
                array.valueAt(i).onNoAd(request);
            }
        }

        private void expire(AdRequest2 request) {
            requests.remove(request.getSourceKey());
            // A delay of 0 sets no deadline. Example: a delay of 60000 ms finishing at time 1000
            // stores 61000; cache at 30000 is refused, and at 61000 it runs and clears the
            // deadline.
            long expire = request.getDelay();
            if (expire != 0) {
                expireTimes.put(request.getSourceKey(), expire + System.currentTimeMillis());
            }
        }

        SparseArray<AdRequestListener> listenersOf(AdRequest2 request) {
            SparseArray<AdRequestListener> array = listeners.get(request.getSourceKey());
            if (array == null) {
                array = new SparseArray<>();
                listeners.put(request.getSourceKey(), array);
            }
            return array;
        }
    };

    public AdCacheManager(Context context) {
        this.context = context;
    }

    public boolean contains(AdSourceKey key) {
        return requests.containsKey(key);
    }

    void cache(AdRequest2 request) {
        if (expireTimes.containsKey(request.getSourceKey())) {
            if (System.currentTimeMillis() < expireTimes.get(request.getSourceKey())) {
                AdLog.logWarning("UmReport",
                        " prepare " + AdDataManager.getPositionName(request.getPosition()) + " not cool");
                listener.onNoAd(request);
                return;
            } else {
                expireTimes.remove(request.getSourceKey());
            }
        }
        // The request is stored before request() runs, so contains is already true during that
        // call; if the request calls back inside request(), the listener removes it again and the
        // log line below shows false.
        requests.put(request.getSourceKey(), request);
        request.request(context, listener);
        AdLog.logWarnMessage("UmReport", request.getClass().getSimpleName() + " , adid[" + request.getSourceKey().toString() + "], contains it: " + requests.containsKey(request.getSourceKey()));
    }

    /**
     * Listeners for one key are keyed by position. A second listener with the same position
     * replaces the first.
     */
    void addListener(AdSourceKey key, int position, AdRequestListener listener) {
        SparseArray<AdRequestListener> array = listeners.get(key);
        if (array == null) {
            array = new SparseArray<>();
            listeners.put(key, array);
        }
        array.put(position, listener);
    }
}
