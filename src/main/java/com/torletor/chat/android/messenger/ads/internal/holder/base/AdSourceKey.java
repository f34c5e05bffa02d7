/*
 * Identifies an ad source by id, type and style, and serves as the hash key for pooled ads and
 * pending requests.
 */
package com.torletor.chat.android.messenger.ads.internal.holder.base;

import android.text.TextUtils;

public class AdSourceKey {
    /**
     * The fields are mutable, but changing one after the key is stored in a HashMap would make
     * that entry unreachable.
     */
    String adId;
    int adType;
    int adStyle;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    @Override
    public boolean equals(Object o) {
        // All three fields must match. TextUtils.equals treats two null ids as equal.
        if (o instanceof AdSourceKey) {
            AdSourceKey other = (AdSourceKey) o;
            return (adType == other.adType
                    && adStyle == other.adStyle)
                    && TextUtils.equals(adId, other.adId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Builds the hash from the same three fields that equals compares, so equal keys always
        // hash alike. A null id contributes the text "null".
        return (adId + ";" + adType + ";" + adStyle).hashCode();
    }

    @Override
    public String toString() {
        // The hash is prefixed so that log lines can be matched against pooled keys.
        return hashCode() + "[" + adId + "-" + adType + "-" + adStyle + "]";
    }
}
