package com.torletor.chat.android.messenger.ads.external.config;

public class ByteTextHelper {

    public static void selectCharFromText() {
        // The code hides no text for this method to prepare, so it does nothing.
    }
}
