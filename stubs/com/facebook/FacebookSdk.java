// Stand-in for the Facebook SDK's FacebookSdk: logs the initialization and keeps nothing.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Logs the app id it is given. */
    public static void sdkInitialize(Context context, String appId) {
        // Only logs, while the SDK's sdkInitialize sets the SDK up.
        Log.i("FacebookSdk", "sdkInitialize appId=" + appId + " package=" + context.getPackageName());
    }
}
