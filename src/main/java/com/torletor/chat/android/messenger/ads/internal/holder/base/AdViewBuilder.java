/*
 * Turns one AdItem into a view in two steps, inflateView and then bindView with the item's extra
 * object. AdItem always calls them in that order.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewBuilder {
    public AdItem adItem;
    protected Context context;

    public AdViewBuilder(AdItem adItem, Context context) {
        this.adItem = adItem;
        this.context = context;
    }

    /**
     * May return null, in which case AdItem.showInto attaches nothing.
     */
    public abstract View bindView(Object extra);

    public abstract View inflateView(ViewGroup parent);

}
