// Stand-in for the Umeng analytics MobclickAgent: logs what it is given and keeps nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "setScenarioType " + type);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void enableEncrypt(boolean encrypt) {
        Log.d(TAG, "enableEncrypt " + encrypt);
    }

    public static void openActivityDurationTrack(boolean open) {
        Log.d(TAG, "openActivityDurationTrack " + open);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d(TAG, "onEvent " + eventId + " " + values);
    }
}
