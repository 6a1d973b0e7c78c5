package com.obdera.dlconfig.dlutil.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests for request keys and file names. */
public class DigestUtil {
    protected DigestUtil() {
    }

    /** Lower-case hex MD5 of the UTF-8 text; the app's request keys (pkey) are made this way. */
    public static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        return digest(text);
    }

    public static String hash(String text) {
        return digest(text);
    }

    public static String sign(String text) {
        return digest(text);
    }

    public static String encode(String text) {
        return digest(text);
    }
}
