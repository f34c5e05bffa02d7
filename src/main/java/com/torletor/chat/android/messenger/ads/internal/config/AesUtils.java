package com.torletor.chat.android.messenger.ads.internal.config;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config protocol's cipher: AES/ECB/PKCS5Padding, the 128-bit key being the MD5 of the key
 * text's UTF-8 bytes.
 */
public class AesUtils {

    /**
     * Decrypts Base64 (DEFAULT) data and returns the UTF-8 text. Throws on any failure.
     */
    public static String decrypt(String key, String base64) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
    }
}
