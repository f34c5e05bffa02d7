package com.torletor.chat.android.messenger.ads.internal.bean;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.external.common.AdBlockChecker;
import com.torletor.chat.android.messenger.ads.external.feature.FeatureSwitch;
import com.torletor.chat.android.messenger.ads.external.config.AppUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class LocationInfoBean implements Serializable {
    private JSONObject info;

    public LocationInfoBean(Context context) {
        String storedLocation = (String) AppUtils.getPreference(context.getApplicationContext(), "config", "location_info", String.class, "");
        if (storedLocation == null || storedLocation.length() <= 0) {
        } else {
            try {
                info = new JSONObject(storedLocation);
            } catch (Exception e) {
                info = null;
            }
        }
    }

    public String getCountryOrFallback() {
        String res = getCountry();
        if (AdBlockChecker.isEmpty(res)) {
            res = FeatureSwitch.getDefaultCountry();
        }
        return res;
    }

    public String getCountry() {
        String res = "";
        try {
            if (info != null && info.has("country")) {
                res = info.getString("country");
            }
        } catch (Exception e) {
        }
        return res;
    }

}
