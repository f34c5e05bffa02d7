package com.torletor.chat.android.messenger.ads.internal.lock;

import android.app.KeyguardManager;
import android.content.Context;

public class SecurityUtils {

    /**
     * True while the keyguard (lock screen) is showing.
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked();
    }
}
