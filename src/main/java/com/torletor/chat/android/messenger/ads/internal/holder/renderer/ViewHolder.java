/*
 * Caches the views that an AdViewBinder's IDs point to inside one ad root view, so the renderers
 * look them up once per root. create fills every field with findViewById; if a found view does not
 * match its field's type, it returns the shared EMPTY holder instead.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.renderer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    /**
     * One shared instance with all fields null, adView included.
     */
    static final ViewHolder EMPTY = new ViewHolder();

    View adView;
    TextView titleView;
    TextView textView;
    TextView callToActionView;
    ImageView mainImageView;
    ImageView iconImageView;
    ImageView privacyIconView;

    private ViewHolder() {}

    static ViewHolder create(View adView, AdViewBinder viewBinder) {
        ViewHolder adViewHolder = new ViewHolder();
        adViewHolder.adView = adView;
        // An ID not found in the layout leaves the matching field null.
        try {
            adViewHolder.titleView = (TextView) adView.findViewById(viewBinder.titleId);
            adViewHolder.textView = (TextView) adView.findViewById(viewBinder.textId);
            adViewHolder.callToActionView = (TextView) adView.findViewById(viewBinder.callToActionId);
            adViewHolder.mainImageView = (ImageView) adView.findViewById(viewBinder.mainImageId);
            adViewHolder.iconImageView = (ImageView) adView.findViewById(viewBinder.iconImageId);
            adViewHolder.privacyIconView = (ImageView) adView.findViewById(viewBinder.privacyIconId);
            return adViewHolder;
        } catch (ClassCastException exception) {
            return EMPTY;
        }
    }
}
