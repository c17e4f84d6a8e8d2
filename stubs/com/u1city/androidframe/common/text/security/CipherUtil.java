/*
 * Stand-in for the maker's security helpers (not served): a text sealed with a key (HMAC-SHA256
 * in hex), so that a pay password goes to the server only sealed with the customer's id.
 */
package com.u1city.androidframe.common.text.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * @param mode 0, the only mode
     */
    public static String encrypt(String key, String text, int mode) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
