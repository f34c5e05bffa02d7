/*
 * An AdViewBuilder whose subclasses also supply a complete ad view through createView.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.base;

import android.content.Context;
import android.view.View;

public abstract class AdTemplateViewBuilder extends AdViewBuilder {
    public AdTemplateViewBuilder(AdItem adItem, Context context) {
        super(adItem, context);
    }

    public abstract View createView();
}
