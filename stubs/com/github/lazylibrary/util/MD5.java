/*
 * Stand-in for lazylibrary's MD5 (com.github.lazylibrary.util), which no registry serves: only
 * the member that the app calls.
 */
package com.github.lazylibrary.util;

import java.security.MessageDigest;

public class MD5 {

    /** The MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String MD532(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
