/*
 * Base for one request against a single ad source key. request() runs the subclass's doRequest
 * only when shouldRequest allows it, which by default it always does, and results go back through
 * an AdRequestListener. Helpers expose the app context, the channel and a check of the stored
 * main-process settings.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.base;

import android.content.Context;
import android.content.pm.AppCtx;

import com.torletor.chat.android.messenger.App;
import com.torletor.chat.android.messenger.ads.external.common.AdPrefs;
import com.torletor.chat.android.messenger.ads.external.common.AdBlockChecker;

/**
 * One request against a single ad source. AdManager sets it to the requesting position.
 */
public abstract class AdRequest2 {
    protected AdSourceKey sourceKey;
    protected int position;

    public AdRequest2(AdSourceKey adSourceKey) {
        sourceKey = adSourceKey;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AdSourceKey getSourceKey() {
        return sourceKey;
    }

    /**
     * AdManager reports and skips a source when this is false, without sending the request.
     */
    public boolean hasUsableAdId() {
        return !AdBlockChecker.isUnusable(sourceKey.getAdId());
    }

    /**
     * No delay by default. Subclasses may override it.
     */
    public long getDelay() {
        return 0;
    }

    public void request(final Context context, final AdRequestListener listener) {
        // A false result drops the request silently, so the listener gets no callback at all.
        if (shouldRequest()) {
            doRequest(context, listener);
        }
    }

    public abstract void doRequest(Context context, AdRequestListener listener);

    public AppCtx getAppContext() {
        return App.appCtx;
    }

    public String getChannel() {
        return App.channel;
    }

    public boolean shouldRequest() {
        return true;
    }

    /**
     * True only when the stored flag equals 1 and the value of App.appCtx.getPn() equals the
     * stored main-process name.
     */
    public boolean isMainProcess() {
        return AdPrefs.getMainProcessFlag(App.appContext) == 1
                && App.appCtx.getPn().equals(AdPrefs.getMainProcessName(App.appContext));
    }
}
