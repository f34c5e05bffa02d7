/*
 * An immutable set of layout and view IDs that the renderers use to inflate a native ad layout and
 * find its title, text, call-to-action, main image and icon views. It is built only through
 * AdViewBinderBuilder, whose setters each return the builder for chaining and whose build copies
 * every field into a new binder.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.renderer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdViewBinder {
    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int mainImageId;
    final int iconImageId;
    final int privacyIconId;
    /**
     * Maps extra keys to view IDs; the renderers pass it, together with the ad's own extras, to
     * NativeRendererHelper.updateExtras.
     */
    final Map<String, Integer> extras;

    private AdViewBinder(AdViewBinderBuilder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        this.callToActionId = builder.callToActionId;
        this.mainImageId = builder.mainImageId;
        this.iconImageId = builder.iconImageId;
        this.privacyIconId = builder.privacyIconId;
        this.extras = builder.extras;
    }

    /**
     * The layout ID is required and fixed at construction; any ID not set through a setter stays 0
     * in the built binder.
     */
    public static final class AdViewBinderBuilder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int mainImageId;
        private int iconImageId;
        private int privacyIconId;
        private Map<String, Integer> extras = Collections.emptyMap();

        public AdViewBinderBuilder(int layoutId) {
            this.layoutId = layoutId;
            // Each builder gets its own map, so binders from different builders do not share one
            // extras map.
            extras = new HashMap<String, Integer>();
        }

        public final AdViewBinderBuilder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public final AdViewBinderBuilder textId(int textId) {
            this.textId = textId;
            return this;
        }

        public final AdViewBinderBuilder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public final AdViewBinderBuilder mainImageId(int mainImageId) {
            this.mainImageId = mainImageId;
            return this;
        }

        public final AdViewBinderBuilder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        public final AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
