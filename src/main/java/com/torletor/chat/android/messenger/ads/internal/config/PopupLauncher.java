package com.torletor.chat.android.messenger.ads.internal.config;

import android.content.Context;

import com.torletor.chat.android.messenger.ads.external.config.AppUtils;

import org.json.JSONObject;

/**
 * Keeps the last applied server config.
 */
public class PopupLauncher {

    /** Stores the config JSON in preference file "config", key "server_config". */
    public static void saveConfig(JSONObject dataRoot, Context context) {
        AppUtils.setPreference(context, "config", "server_config", dataRoot.toString());
    }
}
