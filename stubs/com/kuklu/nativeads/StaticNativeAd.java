// Stand-in for the KuKlu SDK's StaticNativeAd: the texts and image URLs of a loaded stand-in ad.
package com.kuklu.nativeads;

import java.util.Collections;
import java.util.Map;

public class StaticNativeAd extends BaseNativeAd {
    private final String title;
    private final String text;
    private final String callToAction;
    private final String mainImageUrl;
    private final String iconImageUrl;

    StaticNativeAd(String title, String text, String callToAction, String mainImageUrl, String iconImageUrl) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.mainImageUrl = mainImageUrl;
        this.iconImageUrl = iconImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    /** The stand-in ads have no privacy icon. */
    public String getPrivacyInformationIconImageUrl() {
        return null;
    }

    public String getPrivacyInformationIconClickThroughUrl() {
        return null;
    }

    /** The stand-in ads carry no extras. */
    public Map<String, Object> getExtras() {
        return Collections.emptyMap();
    }
}
