package com.torletor.chat.android.messenger.ads.internal.holder.base;

import android.text.TextUtils;

/**
 * Key for the pool and for pending requests. equals and hashCode cover the same three fields. A
 * null adId matches only another null and hashes as the text "null".
 */
public class AdSourceKey {
    String adId;
    int adType;
    int adPosition;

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

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AdSourceKey) {
            AdSourceKey other = (AdSourceKey) o;
            return (adType == other.adType
                    && adPosition == other.adPosition)
                    && TextUtils.equals(adId, other.adId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        String s = adId + ";" + adType + ";" + adPosition;
        return s.hashCode();
    }

    @Override
    public String toString() {
        return hashCode() + "[" + adId + "-" + adType + "-" + adPosition + "]";
    }
}
