package com.torletor.chat.android.messenger.ads.internal.lock;

public class LockScreen {

    // Nothing in the project shows a lock screen, so this stays false.
    public static boolean isShowing = false;
}
